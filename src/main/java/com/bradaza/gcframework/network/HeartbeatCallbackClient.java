/*
 * Logs the JSON object, encodes its serialized form with the platform key and posts it to
 * GcUrls.heartbeatCallbackUrl. A HeartbeatCallbackForwarder hands the reply to the caller. The
 * private constructor and class-locked getInstance keep it to one shared instance.
 */
package com.bradaza.gcframework.network;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.helper.GcUrls;
import com.bradaza.gcframework.helper.HttpClient;
import com.bradaza.gcframework.helper.JsonHelper;
import com.bradaza.gcframework.utils.ByteEncoder;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.google.gson.JsonObject;

public class HeartbeatCallbackClient {

    private static HeartbeatCallbackClient instance;

    public static HeartbeatCallbackClient getInstance() {
        synchronized (HeartbeatCallbackClient.class) {
            if (null == instance)
                instance = new HeartbeatCallbackClient();
            return instance;
        }
    }

    private HeartbeatCallbackClient() {
    }

    public void heartbeatCallback(JsonObject jo, final GCDataCallbackInterface callback) {
        // Logging comes before encoding, so the log shows the plain object rather than the encoded
        // bytes.
        GCLogUtil.log(jo);
        byte[] data = ByteEncoder.encrypt(FrameworkConfig.encryptKeyPlatform, JsonHelper.getInstance().toJson(jo));
        // Passes true as the heartbeat post does; a failure reaches the caller once with no retry.
        HttpClient.getInstance().post(
                GcUrls.heartbeatCallbackUrl,
                data,
                FrameworkConfig.encryptKeyPlatform,
                true,
                new HeartbeatCallbackForwarder(this, callback));
    }
}
