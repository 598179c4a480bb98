package com.bradaza.gcframework.network;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.helper.GcUrls;
import com.bradaza.gcframework.helper.HttpClient;
import com.bradaza.gcframework.helper.JsonHelper;
import com.bradaza.gcframework.utils.ByteEncoder;
import com.google.gson.JsonObject;

public class ReportClient {

    private static ReportClient instance;

    public static ReportClient getInstance() {
        synchronized (ReportClient.class) {
            if (null == instance) {
                synchronized (ReportClient.class) {
                    if (null == instance)
                        instance = new ReportClient();
                }
            }
            return instance;
        }
    }

    private ReportClient() {
    }

    public void sendReport(JsonObject jo, final GCDataCallbackInterface callback) {
        byte[] data = ByteEncoder.encode(FrameworkConfig.encryptKeyPlatform, JsonHelper.getInstance().toJson(jo));
        HttpClient.getInstance().post(GcUrls.singleOrderStatusUrl, data, FrameworkConfig.encryptKeyPlatform, false, new ReportRetryCallback(this, data, callback));
    }
}
