package com.bradaza.gcframework.network;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.helper.GcUrls;
import com.bradaza.gcframework.helper.HttpClient;
import com.bradaza.gcframework.helper.JsonHelper;
import com.bradaza.gcframework.utils.ByteEncoder;
import com.google.gson.JsonObject;

public class RecordClient {

    private static RecordClient instance;

    public static RecordClient getInstance() {
        synchronized (RecordClient.class) {
            if (null == instance) {
                synchronized (RecordClient.class) {
                    if (null == instance)
                        instance = new RecordClient();
                }
            }
            return instance;
        }
    }

    private RecordClient() {
    }

    public void sendRecordEvent(JsonObject jo, final GCDataCallbackInterface callback) {
        byte[] data = ByteEncoder.encode(FrameworkConfig.encryptKeyPlatform, JsonHelper.getInstance().toJson(jo));
        HttpClient.getInstance().post(GcUrls.uploadPicturesUrl, data, FrameworkConfig.encryptKeyPlatform, false, new EventRetryCallback(this, data, callback));
    }
    
    /**
     * Like sendRecordEvent, but the first post goes to queryPicturesUrl and retries go to
     * queryPicturesIpUrl.
     */
    public void sendRecordArchive(JsonObject jo, final GCDataCallbackInterface callback) {
        byte[] data = ByteEncoder.encode(FrameworkConfig.encryptKeyPlatform, JsonHelper.getInstance().toJson(jo));
        HttpClient.getInstance().post(GcUrls.queryPicturesUrl, data, FrameworkConfig.encryptKeyPlatform, false, new ArchiveRetryCallback(this, data, callback));
    }
}
