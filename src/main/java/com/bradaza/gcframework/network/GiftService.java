/*
 * Sends the gift query: the JSON is turned into text, encoded with the platform key and posted to
 * queryGiftUrl. On failure an anonymous callback re-posts the same bytes to queryGiftIpUrl, then
 * passes the last result on.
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
 * The gift query, falling back to its IP address on failure.
 */
public class GiftService {

    private static GiftService instance;

    public static GiftService getInstance() {
        synchronized (GiftService.class) {
            if (null == instance) {
                instance = new GiftService();
            }
            return instance;
        }
    }

    private GiftService() {
    }

    public void queryGift(JsonObject jo, final GCDataCallbackInterface callback) {
        // This is final so the anonymous callback can re-send the very same bytes on each retry.
        final byte[] data = ByteEncoder.encrypt(FrameworkConfig.encryptKeyPlatform, JsonHelper.getInstance().toJson(jo));
        HttpClient.getInstance().post(GcUrls.queryGiftUrl, data, FrameworkConfig.encryptKeyPlatform, false, new GCHttpResultCallback() {
            // The count belongs to this one request's callback, so separate queries never share
            // it.
            int retryCount;

            @Override
            public void onFailed(String value) {
                retryCount++;
                // With a limit of 3, the queryGiftUrl post fails (1), an IP post fails (2),
                // another IP post fails (3), and the caller gets that last failure value.
                if (retryCount < FrameworkConfig.RETRY_LIMIT) {
                    HttpClient.getInstance().post(GcUrls.queryGiftIpUrl, data, FrameworkConfig.encryptKeyPlatform, false, this);
                } else {
                    callback.onFailed(value);
                }
            }

            @Override
            public void onSuccess(String value) {
                callback.onSuccess(value);
            }
        });
    }
}
