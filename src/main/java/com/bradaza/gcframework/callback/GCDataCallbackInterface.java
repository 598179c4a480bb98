package com.bradaza.gcframework.callback;

/**
 * Result of a platform request, decoded, as a client hands it to its controller.
 */
public interface GCDataCallbackInterface {

    void onSuccess(String result);

    void onFailed(String result);

}
