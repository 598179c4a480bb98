/*
 * Sends binding, role and logout reports through a lazily created singleton. Each method
 * serializes the JSON, encrypts it with the platform key and posts it to its primary address. An
 * anonymous callback then counts failures and reposts the same bytes to the matching IP address
 * until RETRY_LIMIT failures, after which the last message goes to the caller. The first success
 * at either address is forwarded and ends the sequence.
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

public class ReportSender {
    private static ReportSender instance;

    private ReportSender() {
    }

    /**
     * Posts to bindingUrl and falls back to bindingIpUrl on failure. All three send methods
     * count the failures of their own request.
     */
    public void sendReport(final JsonObject json, final GCDataCallbackInterface callback) {
        String jsonStr = JsonHelper.getInstance().toJson(json);
        // Kept final so the anonymous callback can resend these exact bytes on every retry.
        final byte[] bytes = ByteEncoder.encrypt(FrameworkConfig.encryptKeyPlatform, jsonStr);
        HttpClient.getInstance().post(GcUrls.bindingUrl, bytes, FrameworkConfig.encryptKeyPlatform, false, new GCHttpResultCallback() {
            // A field of this one callback instance; passing this to each retry keeps the count
            // across attempts. With RETRY_LIMIT 2: the primary fails (1, retry to the IP address),
            // then the IP fails (2, the caller is told).
            int retryCount;

            @Override
            public void onFailed(String msg) {
                retryCount++;
                if (retryCount < FrameworkConfig.RETRY_LIMIT) {
                    // Retries go only to the IP address; the primary address is tried once per
                    // call.
                    HttpClient.getInstance().post(GcUrls.bindingIpUrl, bytes, FrameworkConfig.encryptKeyPlatform, false, this);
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

    /**
     * Synchronized so racing first callers get one shared instance.
     */
    public static synchronized ReportSender getInstance() {
        if (instance == null) {
            instance = new ReportSender();
        }
        return instance;
    }

    /**
     * Same retry flow as sendReport, with uploadRolesUrl as the primary address and uploadRolesIpUrl as
     * the fallback.
     */
    public void sendStats(final JsonObject json, final GCDataCallbackInterface callback) {
        String jsonStr = JsonHelper.getInstance().toJson(json);
        final byte[] bytes = ByteEncoder.encrypt(FrameworkConfig.encryptKeyPlatform, jsonStr);
        HttpClient.getInstance().post(GcUrls.uploadRolesUrl, bytes, FrameworkConfig.encryptKeyPlatform, false, new GCHttpResultCallback() {
            // A separate counter from sendReport's, since each call builds its own callback
            // object.
            int retryCount;

            @Override
            public void onFailed(String msg) {
                retryCount++;
                if (retryCount < FrameworkConfig.RETRY_LIMIT) {
                    HttpClient.getInstance().post(GcUrls.uploadRolesIpUrl, bytes, FrameworkConfig.encryptKeyPlatform, false, this);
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

    /**
     * Same retry flow, with logoutUrl and logoutIpUrl. Only this method logs the JSON before
     * encrypting it.
     */
    public void sendLog(final JsonObject json, final GCDataCallbackInterface callback) {
        GCLogUtil.debug(json);
        String jsonStr = JsonHelper.getInstance().toJson(json);
        final byte[] bytes = ByteEncoder.encrypt(FrameworkConfig.encryptKeyPlatform, jsonStr);
        // The JSON is logged in its unencrypted form before it is serialized and encrypted.
        HttpClient.getInstance().post(GcUrls.logoutUrl, bytes, FrameworkConfig.encryptKeyPlatform, false, new GCHttpResultCallback() {
            int retryCount;

            @Override
            public void onFailed(String msg) {
                retryCount++;
                if (retryCount < FrameworkConfig.RETRY_LIMIT) {
                    // Reuses the bytes encrypted above, so the logout payload is identical on
                    // every attempt.
                    HttpClient.getInstance().post(GcUrls.logoutIpUrl, bytes, FrameworkConfig.encryptKeyPlatform, false, this);
                } else {
                    callback.onFailed(msg);
                }
            }

            @Override
            public void onSuccess(String msg) {
                // A success reaches the caller at once, whichever address answered.
                callback.onSuccess(msg);
            }
        });
    }
}
