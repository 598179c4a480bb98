/*
 * Sends a JSON object to the sensitive-word address through a lazily created singleton. It
 * serializes the object, encrypts it with the platform key and posts it once, passing the HTTP
 * result unchanged to the caller's callback.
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

public class JsonSender {
    private static JsonSender ins;

    /**
     * The check and the creation are synchronized, so only one instance is built even when first
     * calls race.
     */
    public static synchronized JsonSender getInstance() {
        if (ins == null) {
            ins = new JsonSender();
        }
        return ins;
    }

    /**
     * Encrypts with the platform key and posts once to sensitiveWordUrl. There is no
     * backup URL, so the first failure reaches the caller.
     */
    public void sendJson(JsonObject json, GCDataCallbackInterface callback) {
        String jsonStr = JsonHelper.getInstance().toJson(json);
        byte[] bytes = ByteEncoder.encrypt(FrameworkConfig.encryptKeyPlatform, jsonStr);
        // The fourth argument is false, as in the retrying senders. The heartbeat upload and crash
        // log posts pass true.
        HttpClient.getInstance().post(GcUrls.sensitiveWordUrl, bytes, FrameworkConfig.encryptKeyPlatform, false, new GCHttpResultCallback() {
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

    private JsonSender() {

    }
}
