package com.bradaza.gcframework.callback;

/**
 * Result of a channel payment: the order number and the channel's purchase data.
 */
public interface GCChannelPayCallback {

    void onSuccess(String outTradeNo, String jsonString);

    void onFailed(String result);

    void onCancel(String result);

}
