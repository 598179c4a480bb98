package com.bradaza.gcframework.d;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.helper.GcUrls;
import com.bradaza.gcframework.helper.HttpClient;
import com.bradaza.gcframework.helper.JsonHelper;
import com.bradaza.gcframework.utils.ByteEncoder;
import com.google.gson.JsonObject;

public class RecordClient {

    private static RecordClient instance;
    /**
     * Failed-attempt count for the latest send. Both send methods and both retry callbacks read
     * and change this one field.
     */
    int retryCount = 0;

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
        // Reset before posting, because the retry callback compares this count with adRetryLimit.
        // Without the reset, an earlier send's failures would cut this send's retries short.
        retryCount = 0;
        HttpClient.getInstance().post(GcUrls.uploadPicturesUrl, data, FrameworkConfig.encryptKeyPlatform, false, new EventRetryCallback(this, data, callback));
    }
    
    /**
     * Like sendRecordEvent, but the first post goes to queryPicturesUrl and retries go to
     * queryPicturesIpUrl.
     */
    public void sendRecordArchive(JsonObject jo, final GCDataCallbackInterface callback) {
        byte[] data = ByteEncoder.encode(FrameworkConfig.encryptKeyPlatform, JsonHelper.getInstance().toJson(jo));
        retryCount = 0;
        HttpClient.getInstance().post(GcUrls.queryPicturesUrl, data, FrameworkConfig.encryptKeyPlatform, false, new ArchiveRetryCallback(this, data, callback));
    }
}
