/*
 * Both reports go through one private post method. It encodes the JSON with the platform key,
 * sends it to the main URL and, on failure, re-sends the same bytes to the matching IP URL from an
 * anonymous callback. pay passes the caller's callback, while cancelOrder passes none.
 */
package com.bradaza.gcframework.network;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCHttpResultCallback;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.helper.GcUrls;
import com.bradaza.gcframework.helper.HttpClient;
import com.bradaza.gcframework.helper.JsonHelper;
import com.bradaza.gcframework.utils.ByteEncoder;
import com.google.gson.JsonObject;

/**
 * Order creation and order cancel reports, each falling back to its IP address on failure.
 */
public class PayService {

    private static PayService instance;

    public static PayService getInstance() {
        synchronized (PayService.class) {
            if (null == instance) {
                instance = new PayService();
            }
            return instance;
        }
    }

    private PayService() {
    }

    public void pay(JsonObject jo, final GCDataCallbackInterface callback) {
        // Recharge uses rechargeUrl for the first post and rechargeIpUrl for every retry.
        post(GcUrls.rechargeUrl, GcUrls.rechargeIpUrl, jo, callback);
    }

    /**
     * The report goes out without a callback; a last failure is dropped.
     */
    public void cancelOrder(JsonObject jo) {
        post(GcUrls.rechargeCancelUrl, GcUrls.rechargeCancelIpUrl, jo, null);
    }

    private void post(String url, final String ipUrl, JsonObject jo, final GCDataCallbackInterface callback) {
        final byte[] data = ByteEncoder.encrypt(FrameworkConfig.encryptKeyPlatform, JsonHelper.getInstance().toJson(jo));
        HttpClient.getInstance().post(url, data, FrameworkConfig.encryptKeyPlatform, false, new GCHttpResultCallback() {
            // The count is kept per request, so the retries of one order never use up another's.
            int retryCount;

            @Override
            public void onFailed(String value) {
                retryCount++;
                // With a limit of 3, the third failure ends the request, and the caller hears of
                // it only when a callback was given.
                if (retryCount < FrameworkConfig.RETRY_LIMIT) {
                    HttpClient.getInstance().post(ipUrl, data, FrameworkConfig.encryptKeyPlatform, false, this);
                } else if (callback != null) {
                    callback.onFailed(value);
                }
            }

            @Override
            public void onSuccess(String value) {
                // The same null check on success lets cancelOrder ignore the reply.
                if (callback != null) {
                    callback.onSuccess(value);
                }
            }
        });
    }
}
