/*
 * Uploads and looks up avatar pictures. Each method turns the JSON into text, encodes it with the
 * platform key and posts it, handing the encoded bytes and the caller's callback to a new retry
 * object.
 */
package com.bradaza.gcframework.network;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.helper.GcUrls;
import com.bradaza.gcframework.helper.HttpClient;
import com.bradaza.gcframework.helper.JsonHelper;
import com.bradaza.gcframework.utils.ByteEncoder;
import com.google.gson.JsonObject;

public class AvatarClient {

    private static AvatarClient instance;

    /**
     * Creation happens under the class lock, so concurrent first calls share one instance.
     */
    public static AvatarClient getInstance() {
        synchronized (AvatarClient.class) {
            if (null == instance)
                instance = new AvatarClient();
            return instance;
        }
    }

    private AvatarClient() {
    }

    public void uploadAvatar(JsonObject jo, final GCDataCallbackInterface callback) {
        byte[] data = ByteEncoder.encrypt(FrameworkConfig.encryptKeyPlatform, JsonHelper.getInstance().toJson(jo));
        HttpClient.getInstance().post(GcUrls.uploadPicturesUrl, data, FrameworkConfig.encryptKeyPlatform, false, new UploadAvatarRetryCallback(this, data, callback));
    }
    
    /**
     * Like uploadAvatar, but the first post goes to queryPicturesUrl and retries go to
     * queryPicturesIpUrl.
     */
    public void queryAvatar(JsonObject jo, final GCDataCallbackInterface callback) {
        byte[] data = ByteEncoder.encrypt(FrameworkConfig.encryptKeyPlatform, JsonHelper.getInstance().toJson(jo));
        // QueryAvatarRetryCallback keeps these exact bytes, so a retry sends the same body without
        // a second encode. With a limit of 3, the caller hears back after at most three posts.
        HttpClient.getInstance().post(GcUrls.queryPicturesUrl, data, FrameworkConfig.encryptKeyPlatform, false, new QueryAvatarRetryCallback(this, data, callback));
    }
}
