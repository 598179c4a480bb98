package com.bradaza.gcframework.network;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCHttpResultCallback;

/**
 * Hands the sensitive word check result to the caller's callback unchanged; the callback must not be null.
 */
class SensitiveWordForwarder implements GCHttpResultCallback {

    final SensitiveWordClient client;
    final GCDataCallbackInterface callback;

    SensitiveWordForwarder(SensitiveWordClient client, GCDataCallbackInterface callback) {
        this.client = client;
        this.callback = callback;
    }

    public void onFailed(final String value) {
        callback.onFailed(value);
    }

    public void onSuccess(final String value) {
        callback.onSuccess(value);
    }
}
