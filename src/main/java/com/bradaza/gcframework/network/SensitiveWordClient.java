package com.bradaza.gcframework.network;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.helper.GcUrls;
import com.bradaza.gcframework.helper.HttpClient;
import com.bradaza.gcframework.helper.JsonHelper;
import com.bradaza.gcframework.utils.ByteEncoder;
import com.google.gson.JsonObject;

public class SensitiveWordClient {

    private static SensitiveWordClient instance;

    public static SensitiveWordClient getInstance() {
        // Holding the class lock while checking means only one instance is ever created.
        synchronized (SensitiveWordClient.class) {
            if (null == instance)
                instance = new SensitiveWordClient();
            return instance;
        }
    }

    private SensitiveWordClient() {
    }

    public void checkSensitiveWord(JsonObject jo, final GCDataCallbackInterface callback) {
        // Uses the platform key for encoding and for post. Unlike the single order and avatar clients, a
        // failure reaches the callback once with no retry.
        byte[] data = ByteEncoder.encrypt(FrameworkConfig.encryptKeyPlatform, JsonHelper.getInstance().toJson(jo));
        HttpClient.getInstance().post(GcUrls.sensitiveWordUrl, data, FrameworkConfig.encryptKeyPlatform, false, new SensitiveWordForwarder(this, callback));
    }
}
