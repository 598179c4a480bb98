/*
 * Sends recharge requests as JSON encrypted with the platform key, through a lazily created
 * singleton. sendData posts to the primary recharge address and reposts the same bytes to the IP
 * address after each failure, reporting the outcome to the caller. sendDataSilently does the same
 * against the cancel addresses but reports nothing. Each request's anonymous callback holds its
 * own failure counter and passes itself to every retry, so the count spans all attempts of that
 * request.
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

public class DataSender {
    private static DataSender instance = null;

    /**
     * Synchronized so concurrent first calls cannot create two instances; later calls return the
     * same object.
     */
    public static synchronized DataSender getInstance() {
        if (instance == null) {
            instance = new DataSender();
        }
        return instance;
    }

    private DataSender() {

    }

    /**
     * Posts to rechargeUrl and retries on rechargeIpUrl. The caller hears onFailed only after
     * RETRY_LIMIT failed attempts, and always gets the last message.
     */
    public void sendData(final JsonObject json, final GCDataCallbackInterface callback) {
        String jsonStr = JsonHelper.getInstance().toJson(json);
        // Encrypted once and held in a final local, so every retry resends identical bytes without
        // serializing again.
        final byte[] bytes = ByteEncoder.encrypt(FrameworkConfig.encryptKeyPlatform, jsonStr);
        HttpClient.getInstance().post(GcUrls.rechargeUrl, bytes, FrameworkConfig.encryptKeyPlatform, false, new GCHttpResultCallback() {
            // Starts at 0 and is shared by all attempts of this request. If RETRY_LIMIT were 3:
            // the primary fails (1, retry), the IP fails (2, retry), the IP fails (3, report), so
            // three posts in all. With a limit of 1 or less, the first failure is reported.
            int retryCount;

            @Override
            public void onFailed(String msg) {
                retryCount++;
                if (retryCount < FrameworkConfig.RETRY_LIMIT) {
                    HttpClient.getInstance().post(GcUrls.rechargeIpUrl, bytes, FrameworkConfig.encryptKeyPlatform, false, this);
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

    public void sendDataSilently(final JsonObject json) {
        String jsonStr = JsonHelper.getInstance().toJson(json);
        final byte[] bytes = ByteEncoder.encrypt(FrameworkConfig.encryptKeyPlatform, jsonStr);
        HttpClient.getInstance().post(GcUrls.rechargeCancelUrl, bytes, FrameworkConfig.encryptKeyPlatform, false, new GCHttpResultCallback() {
            int retryCount;

            @Override
            public void onFailed(String msg) {
                retryCount++;
                // Resends the same encrypted bytes to rechargeCancelIpUrl. Once the limit is
                // reached nothing further happens.
                if(retryCount < FrameworkConfig.RETRY_LIMIT) {
                    HttpClient.getInstance().post(GcUrls.rechargeCancelIpUrl, bytes, FrameworkConfig.encryptKeyPlatform, false, this);
                }
            }

            @Override
            public void onSuccess(String msg) {
                // do nothing
            }
        });
    }
}
