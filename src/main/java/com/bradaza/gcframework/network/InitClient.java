/*
 * Sends the init request: the JSON is logged, turned into text, encoded with the platform key and
 * posted to initUrl. An InitRetryCallback holds the encoded bytes so it can retry against
 * initIpUrl.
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

public class InitClient {

    private static InitClient instance;

    /**
     * Creation is checked under the class lock, so concurrent first calls share one instance.
     */
    public static InitClient getInstance() {
        synchronized (InitClient.class) {
            if (null == instance)
                instance = new InitClient();
            return instance;
        }
    }

    private InitClient() {
    }

    public void init(JsonObject jo, final GCDataCallbackInterface callback) {
        // Logs the readable JSON locally before it is encoded.
        GCLogUtil.log(jo);
        byte[] data = ByteEncoder.encrypt(FrameworkConfig.encryptKeyPlatform, JsonHelper.getInstance().toJson(jo));
        // A new InitRetryCallback per call gives each request its own retry count.
        HttpClient.getInstance().post(
                GcUrls.initUrl,
                data,
                FrameworkConfig.encryptKeyPlatform,
                false,
                new InitRetryCallback(this, data, callback));
    }
}
