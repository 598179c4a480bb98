package com.bradaza.gcframework.callback;

/**
 * Result of a controller job, as the framework hands it on.
 */
public interface GCInterfaceCallback {

    void onSuccess(String result);

    void onFailed(String result);

    void onCancel(String result);

}
