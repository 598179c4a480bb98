/*
 * Serves as the HTTP callback for an account binding post. It keeps the encoded bytes so that each
 * retry sends exactly what the first attempt sent, and it passes itself as the callback again, so
 * one instance counts the whole series.
 */
package com.bradaza.gcframework.network;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCHttpResultCallback;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.helper.GcUrls;
import com.bradaza.gcframework.helper.HttpClient;

/**
 * On failure, re-posts the same encoded bytes to bindingIpUrl until its own counter
 * reaches RETRY_LIMIT.
 */
class BindAccountRetryCallback implements GCHttpResultCallback {

    final AccountClient client;
    final byte[] payload;
    final GCDataCallbackInterface callback;
    /** Failed attempts of this request alone. */
    int retryCount;

    BindAccountRetryCallback(AccountClient client, byte[] payload, GCDataCallbackInterface callback) {
        this.client = client;
        this.payload = payload;
        this.callback = callback;
    }

    public void onFailed(final String value) {
        retryCount++;
        // For example, with RETRY_LIMIT at 3, failures 1 and 2 re-post and failure 3 reaches the
        // caller, giving three attempts in all. A limit of 1 or less gives no retry.
        if (retryCount < FrameworkConfig.RETRY_LIMIT) {
            HttpClient.getInstance().post(GcUrls.bindingIpUrl, payload, FrameworkConfig.encryptKeyPlatform, false, this);
        } else {
            callback.onFailed(value);
        }
    }

    /**
     * A success after any number of retries goes straight to the caller, and the counter is not
     * reset.
     */
    public void onSuccess(final String value) {
        callback.onSuccess(value);
    }
}
