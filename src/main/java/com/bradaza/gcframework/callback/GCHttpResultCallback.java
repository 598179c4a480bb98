package com.bradaza.gcframework.callback;

/**
 * Result of one HTTP request: the decoded body, or the failure text.
 */
public interface GCHttpResultCallback {

    void onSuccess(String result);

    void onFailed(String result);

}
