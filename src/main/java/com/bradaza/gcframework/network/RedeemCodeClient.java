/*
 * Sends the redeem code request once: the JSON is turned into text, encoded with the platform key
 * and posted to the URL that GcUrls.redeemCodeUrl() returns at call time. The result is passed
 * straight on.
 */
package com.bradaza.gcframework.network;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCHttpResultCallback;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.helper.GcUrls;
import com.bradaza.gcframework.helper.HttpClient;
import com.bradaza.gcframework.helper.JsonHelper;
import com.bradaza.gcframework.utils.ByteEncoder;
import com.google.gson.JsonObject;

/**
 * The redeem code request, to the init config's redeemCodeUrl.
 */
public class RedeemCodeClient {

    private static RedeemCodeClient instance;

    /**
     * Creation is checked under the class lock, so concurrent first calls share one instance.
     */
    public static RedeemCodeClient getInstance() {
        synchronized (RedeemCodeClient.class) {
            if (null == instance) {
                instance = new RedeemCodeClient();
            }
            return instance;
        }
    }

    private RedeemCodeClient() {
    }

    public void post(JsonObject jo, final GCDataCallbackInterface callback) {
        byte[] data = ByteEncoder.encrypt(FrameworkConfig.encryptKeyPlatform, JsonHelper.getInstance().toJson(jo));
        HttpClient.getInstance().post(GcUrls.redeemCodeUrl(), data, FrameworkConfig.encryptKeyPlatform, false, new GCHttpResultCallback() {
            // There is no retry here, and callback is used without a null check, so callers must
            // pass one.
            @Override
            public void onFailed(String value) {
                callback.onFailed(value);
            }

            @Override
            public void onSuccess(String value) {
                callback.onSuccess(value);
            }
        });
    }
}
