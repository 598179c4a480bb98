/*
 * Reports single-order status through a lazily created singleton. It serializes the JSON, encrypts
 * it with the platform key and posts it with an IP-address fallback, like the other retrying
 * senders.
 */
package com.bradaza.gcframework.request;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCHttpResultCallback;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.helper.GcUrls;
import com.bradaza.gcframework.helper.JsonHelper;
import com.bradaza.gcframework.helper.HttpClient;
import com.bradaza.gcframework.utils.ByteEncoder;
import com.google.gson.JsonObject;

public class StatSender {
    private static StatSender ins = null;

    /**
     * Synchronized so concurrent first calls cannot create separate instances.
     */
    public static synchronized StatSender getInstance() {
        if (ins == null) {
            ins = new StatSender();
        }
        return ins;
    }

    /**
     * Posts to singleOrderStatusUrl and resends the same encrypted bytes to singleOrderStatusIpUrl on failure. It stops
     * after RETRY_LIMIT failures in total and passes the final message to onFailed.
     */
    public void sendWithRetry(final JsonObject json, final GCDataCallbackInterface callback) {
        String jsonStr = JsonHelper.getInstance().toJson(json);
        // Encrypted once; the same final array is reused for every retry.
        final byte[] bytes = ByteEncoder.encrypt(FrameworkConfig.encryptKeyPlatform, jsonStr);
        HttpClient.getInstance().post(GcUrls.singleOrderStatusUrl, bytes, FrameworkConfig.encryptKeyPlatform, false, new GCHttpResultCallback() {
            int retryCount;

            @Override
            public void onFailed(String msg) {
                // The counter belongs to this callback object, which is handed to each retry. With
                // RETRY_LIMIT 2, the IP address is tried once before the caller hears of the
                // failure.
                retryCount++;
                if (retryCount < FrameworkConfig.RETRY_LIMIT) {
                    HttpClient.getInstance().post(GcUrls.singleOrderStatusIpUrl, bytes, FrameworkConfig.encryptKeyPlatform, false, this);
                } else {
                    callback.onFailed(msg);
                }
            }

            @Override
            public void onSuccess(String msg) {
                callback.onSuccess(msg);
            }
        });
    }
}
