/*
 * Posts a single order status check. The JSON is encoded once with the platform key through
 * ByteEncoder and posted to singleOrderStatusUrl. SingleOrderRetryCallback keeps those same
 * encoded bytes, so each failed attempt re-posts them to singleOrderStatusIpUrl until the retry
 * limit is reached, and only then does the caller's callback hear of the failure.
 */
package com.bradaza.gcframework.network;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.helper.GcUrls;
import com.bradaza.gcframework.helper.HttpClient;
import com.bradaza.gcframework.helper.JsonHelper;
import com.bradaza.gcframework.utils.ByteEncoder;
import com.google.gson.JsonObject;

public class SingleOrderClient {

    private static SingleOrderClient instance;

    public static SingleOrderClient getInstance() {
        // The class lock makes concurrent first calls share one instance.
        synchronized (SingleOrderClient.class) {
            if (null == instance)
                instance = new SingleOrderClient();
            return instance;
        }
    }

    private SingleOrderClient() {
    }

    public void checkSingleOrder(JsonObject jo, final GCDataCallbackInterface callback) {
        byte[] data = ByteEncoder.encrypt(FrameworkConfig.encryptKeyPlatform, JsonHelper.getInstance().toJson(jo));
        HttpClient.getInstance().post(GcUrls.singleOrderStatusUrl, data, FrameworkConfig.encryptKeyPlatform, false, new SingleOrderRetryCallback(this, data, callback));
    }
}
