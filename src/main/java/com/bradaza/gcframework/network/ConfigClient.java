package com.bradaza.gcframework.network;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.helper.GcUrls;
import com.bradaza.gcframework.helper.HttpClient;
import com.bradaza.gcframework.helper.JsonHelper;
import com.bradaza.gcframework.utils.ByteEncoder;
import com.google.gson.JsonObject;

public class ConfigClient {

    private static ConfigClient instance;

    public static ConfigClient getInstance() {
        // Holding the class lock while checking means only one instance is ever created.
        synchronized (ConfigClient.class) {
            if (null == instance) {
                synchronized (ConfigClient.class) {
                    if (null == instance)
                        instance = new ConfigClient();
                }
            }
            return instance;
        }
    }

    private ConfigClient() {
    }

    public void sendConfig(JsonObject jo, final GCDataCallbackInterface callback) {
        // Uses the platform key for encoding and for post. Unlike the report and record clients, a
        // failure reaches the callback once with no retry.
        byte[] data = ByteEncoder.encode(FrameworkConfig.encryptKeyPlatform, JsonHelper.getInstance().toJson(jo));
        HttpClient.getInstance().post(GcUrls.sensitiveWordUrl, data, FrameworkConfig.encryptKeyPlatform, false, new ConfigForwarder(this, callback));
    }
}
