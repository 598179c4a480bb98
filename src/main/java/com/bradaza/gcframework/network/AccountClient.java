/*
 * Each method turns the JSON into text, encodes it with the platform key and posts it. It hands a
 * fresh callback object both the encoded bytes and the caller's callback, so any later re-send
 * reuses those bytes without encoding again.
 */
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
public class AccountClient {

    private static AccountClient instance;

    /**
     * The whole check runs under the class lock, so threads calling at once get the same instance;
     * every later call still takes the lock.
     */
    public static AccountClient getInstance() {
        synchronized (AccountClient.class) {
            if (null == instance) {
                instance = new AccountClient();
            }
            return instance;
        }
    }

    private AccountClient() {
    }

    public void bindAccount(JsonObject jo, final GCDataCallbackInterface callback) {
        byte[] data = ByteEncoder.encrypt(FrameworkConfig.encryptKeyPlatform, JsonHelper.getInstance().toJson(jo));
        // BindAccountRetryCallback keeps the already encoded bytes, so a retry to bindingIpUrl
        // sends them unchanged. A new callback per call keeps each request's retry count apart.
        HttpClient.getInstance().post(GcUrls.bindingUrl, data, FrameworkConfig.encryptKeyPlatform, false, new BindAccountRetryCallback(this, data, callback));
    }

    public void reportRoleLogin(JsonObject jo, final GCDataCallbackInterface callback) {
        byte[] data = ByteEncoder.encrypt(FrameworkConfig.encryptKeyPlatform, JsonHelper.getInstance().toJson(jo));
        HttpClient.getInstance().post(GcUrls.uploadRolesUrl, data, FrameworkConfig.encryptKeyPlatform, false, new RoleLoginRetryCallback(this, data, callback));
    }

    public void reportRoleLogout(JsonObject jo, final GCDataCallbackInterface callback) {
        byte[] data = ByteEncoder.encrypt(FrameworkConfig.encryptKeyPlatform, JsonHelper.getInstance().toJson(jo));
        HttpClient.getInstance().post(GcUrls.logoutUrl, data, FrameworkConfig.encryptKeyPlatform, false, new RoleLogoutRetryCallback(this, data, callback));
    }
}
