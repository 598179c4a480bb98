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

public class JsonUploader {
    private static JsonUploader ins;

    /**
     * Creates the single instance on the first call; every later call returns that same object.
     */
    public static synchronized JsonUploader getInstance() {
        if (ins == null) {
            ins = new JsonUploader();
        }
        return ins;
    }

    /**
     * Serializes the JSON, encrypts it with the platform key and posts it once to heartbeatUrl. There
     * is no retry: the first failure goes straight to the caller's onFailed. The fourth post
     * argument is true here, unlike in the sender classes.
     */
    public void upload(JsonObject json, GCDataCallbackInterface callback) {
        GCLogUtil.debug(json);
        String jsonStr = JsonHelper.getInstance().toJson(json);
        byte[] bytes = ByteEncoder.encrypt(FrameworkConfig.encryptKeyPlatform, jsonStr);
        HttpClient.getInstance().post(GcUrls.heartbeatUrl, bytes, FrameworkConfig.encryptKeyPlatform, true, new GCHttpResultCallback() {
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

    private JsonUploader() {

    }
}
