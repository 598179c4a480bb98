/*
 * Adapts an HTTP result callback to a data callback by passing each onFailed and onSuccess
 * message, unchanged, to the wrapped callback.
 */
package com.bradaza.gcframework.request;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCHttpResultCallback;

class CallbackWrapper implements GCHttpResultCallback {
    final GCDataCallbackInterface callback;

    CallbackWrapper(LogUploadTask task, GCDataCallbackInterface callback) {
        this.outer = task;
        this.callback = callback;
    }
  final LogUploadTask outer;

    @Override
    public void onFailed(String msg) {
        // Both overrides call the wrapped callback directly, so it must be non-null.
        this.callback.onFailed(msg);


    }

    @Override
    public void onSuccess(String msg) {
        this.callback.onSuccess(msg);
    }
}
