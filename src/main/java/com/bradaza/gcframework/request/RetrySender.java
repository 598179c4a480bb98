/*
 * Sends the init request through a lazily created singleton. It logs and serializes the JSON,
 * encrypts it with the platform key and posts it with the IP-address fallback described below.
 */
package com.bradaza.gcframework.request;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCHttpResultCallback;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.helper.GcUrls;
import com.bradaza.gcframework.helper.JsonHelper;
import com.bradaza.gcframework.helper.HttpClient;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.ByteEncoder;
import com.google.gson.JsonObject;

public class RetrySender {
    private static RetrySender ins = null;

    public static synchronized RetrySender getInstance() {
        if (ins == null) {
            ins = new RetrySender();
        }
        return ins;
    }

    private RetrySender() {

    }

    /**
     * Posts the encrypted JSON to initUrl. On failure it resends the same bytes to initIpUrl
     * until RETRY_LIMIT failures in total, then passes the last message to the caller.
     */
    public void sendWithRetry(final JsonObject json, final GCDataCallbackInterface callback) {
        GCLogUtil.debug(json);
        String jsonStr = JsonHelper.getInstance().toJson(json);
        final byte[] bytes = ByteEncoder.encrypt(FrameworkConfig.encryptKeyPlatform, jsonStr);
        HttpClient.getInstance().post(GcUrls.initUrl, bytes, FrameworkConfig.encryptKeyPlatform, false, new GCHttpResultCallback() {
            // Lives in the anonymous callback, which passes itself to each retry, so one counter
            // spans all attempts. If RETRY_LIMIT were 3: the primary fails (1), the IP fails (2),
            // the IP fails (3), and the caller gets that third message.
            int retryCount;

            @Override
            public void onFailed(String msg) {
                retryCount++;
                if (retryCount < FrameworkConfig.RETRY_LIMIT) {
                    HttpClient.getInstance().post(GcUrls.initIpUrl, bytes, FrameworkConfig.encryptKeyPlatform, false, this);
                } else {
                    callback.onFailed(msg);
                }
            }

            @Override
            public void onSuccess(String msg) {
                // A success at either address ends the sequence; nothing resets the counter.
                callback.onSuccess(msg);
            }
        });
    }
}
