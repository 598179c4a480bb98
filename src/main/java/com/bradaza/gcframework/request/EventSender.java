/*
 * Encrypts ready-made JSON strings with the data key and posts each once, through a lazily created
 * singleton, to one of two paths under the data address. Both methods pass the HTTP result
 * straight to the caller's callback, with no retry.
 */
package com.bradaza.gcframework.request;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCHttpResultCallback;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.helper.GcUrls;
import com.bradaza.gcframework.helper.HttpClient;
import com.bradaza.gcframework.utils.ByteEncoder;

public class EventSender {

    private static EventSender ins;

    /**
     * Synchronized so concurrent first calls share a single instance.
     */
    public static synchronized EventSender getInstance() {

        if (ins == null) {
            ins = new EventSender();
        }
        return ins;
    }

    /**
     * The string is encrypted as given, with no parsing or validation. The callback must be
     * non-null, since both result handlers call it directly.
     */
    public void sendEvent(String gson, final GCDataCallbackInterface callback) {
        byte[] bytes = ByteEncoder.encrypt(FrameworkConfig.encryptKeyData, gson);
        // The event path segment is appended to dspDataUrl(); sendArchive posts to its own segment
        // through the same flow.
        HttpClient.getInstance().post(GcUrls.dspDataUrl() + "/simcity_event", bytes, FrameworkConfig.encryptKeyData, false, new GCHttpResultCallback() {
            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }

            @Override
            public void onSuccess(String msg) {
                callback.onSuccess(msg);
            }
        });
    }


    public void sendArchive(String gson, final GCDataCallbackInterface callback) {
        byte[] bytes = ByteEncoder.encrypt(FrameworkConfig.encryptKeyData, gson);
        // dspDataUrl() is called on each send rather than stored in a field here.
        HttpClient.getInstance().post(GcUrls.dspDataUrl() + "/simcity_archiv", bytes, FrameworkConfig.encryptKeyData, false, new GCHttpResultCallback() {
            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }

            @Override
            public void onSuccess(String msg) {
                callback.onSuccess(msg);
            }
        });
    }
}
