package com.bradaza.gcframework.callback;

/**
 * Result of a channel call (init, share, gift query, phone binding, update).
 */
public interface GCChannelCallback {

    void onSuccess(String result);

    void onFailed(String result);

    void onCancel(String result);

}
