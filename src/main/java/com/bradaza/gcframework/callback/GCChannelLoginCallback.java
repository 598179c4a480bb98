package com.bradaza.gcframework.callback;

/**
 * Result of a channel login: the channel's user id and name, and the channel's extra data.
 */
public interface GCChannelLoginCallback {

    void onSuccess(String channelUserId, String channelUsername, String extra);

    void onFailed(String result);

    void onCancel(String result);

}
