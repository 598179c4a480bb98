/*
 * Relays the announcement version post result to the caller's callback, success and failure alike,
 * with the value unchanged. A null callback throws when either result arrives, and a failure is
 * passed on once with no retry.
 */
package com.bradaza.gcframework.network;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCHttpResultCallback;

public class AnnouncementVersionForwarder implements GCHttpResultCallback {

    final AnnouncementVersionClient client;
    final GCDataCallbackInterface callback;

    AnnouncementVersionForwarder(AnnouncementVersionClient client, GCDataCallbackInterface callback) {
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
