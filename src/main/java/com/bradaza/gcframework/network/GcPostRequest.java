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
public class GcPostRequest {

    private static GcPostRequest instance;

    public static GcPostRequest getInstance() {
        synchronized (GcPostRequest.class) {
            if (null == instance) {
                instance = new GcPostRequest();
            }
            return instance;
        }
    }

    private GcPostRequest() {
    }

    public void post(JsonObject jo, final GCDataCallbackInterface callback) {
        byte[] data = ByteEncoder.encode(FrameworkConfig.encryptKeyPlatform, JsonHelper.getInstance().toJson(jo));
        HttpClient.getInstance().post(GcUrls.redeemCodeUrl(), data, FrameworkConfig.encryptKeyPlatform, false, new GCHttpResultCallback() {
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
