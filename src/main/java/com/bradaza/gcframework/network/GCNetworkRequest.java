package com.bradaza.gcframework.network;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.helper.GcUrls;
import com.bradaza.gcframework.helper.HttpClient;
import com.bradaza.gcframework.helper.JsonHelper;
import com.bradaza.gcframework.utils.ByteEncoder;
import com.google.gson.JsonObject;

/**
 * Account binding (the platform login) and the role login and logout reports. Each falls back to
 * its IP address on failure.
 */
public class GCNetworkRequest {

    private static GCNetworkRequest instance;

    public static GCNetworkRequest getInstance() {
        synchronized (GCNetworkRequest.class) {
            if (null == instance) {
                instance = new GCNetworkRequest();
            }
            return instance;
        }
    }

    private GCNetworkRequest() {
    }

    public void bindAccount(JsonObject jo, final GCDataCallbackInterface callback) {
        byte[] data = ByteEncoder.encode(FrameworkConfig.encryptKeyPlatform, JsonHelper.getInstance().toJson(jo));
        HttpClient.getInstance().post(GcUrls.bindingUrl, data, FrameworkConfig.encryptKeyPlatform, false, new PaymentRetryCallback(this, data, callback));
    }

    public void reportRoleLogin(JsonObject jo, final GCDataCallbackInterface callback) {
        byte[] data = ByteEncoder.encode(FrameworkConfig.encryptKeyPlatform, JsonHelper.getInstance().toJson(jo));
        HttpClient.getInstance().post(GcUrls.uploadRolesUrl, data, FrameworkConfig.encryptKeyPlatform, false, new PurchaseRetryCallback(this, data, callback));
    }

    public void reportRoleLogout(JsonObject jo, final GCDataCallbackInterface callback) {
        byte[] data = ByteEncoder.encode(FrameworkConfig.encryptKeyPlatform, JsonHelper.getInstance().toJson(jo));
        HttpClient.getInstance().post(GcUrls.logoutUrl, data, FrameworkConfig.encryptKeyPlatform, false, new ExchangeRetryCallback(this, data, callback));
    }
}
