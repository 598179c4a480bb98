package com.bradaza.gcframework.callback;

/**
 * Result of a framework call, as the facade hands it on to Unity.
 */
public interface GCFrameworkCallback {

    void onSuccess(String result);

    void onFailed(String result);

    void onCancel(String result);

}
