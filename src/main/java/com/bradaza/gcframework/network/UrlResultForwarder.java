/*
 * Relays the result of UrlGetClient.fetch to the caller's callback with the value unchanged. There
 * is no retry, and a null callback throws on either result.
 */
package com.bradaza.gcframework.network;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCHttpResultCallback;

class UrlResultForwarder implements GCHttpResultCallback {

    final UrlGetClient client;
    final GCDataCallbackInterface callback;

    UrlResultForwarder(UrlGetClient client, GCDataCallbackInterface callback) {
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
