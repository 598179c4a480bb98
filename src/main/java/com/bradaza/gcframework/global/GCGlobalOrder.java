/*
 * Holds the current game order in one lazily created instance shared by the whole process: the
 * order id, the callback address and two Gson JSON objects. Each field reads null until its setter
 * runs and keeps its value until overwritten.
 */
package com.bradaza.gcframework.global;

import com.google.gson.JsonObject;

/**
 * 游戏订单数据
 */
public class GCGlobalOrder {

    /**
     * Created on the first getInstance call and never reset here, so order values outlive any
     * single purchase flow until replaced.
     */
    private static GCGlobalOrder instance = null;
    private String gcOderId;//注释:游戏订单号
    private String callbackUrl;//注释:回调地址
    private JsonObject result;
    private JsonObject loginOrderInfo;

    /**
     * 单例模式
     *
     * @return
     */
    public static synchronized GCGlobalOrder getInstance() {
        // The check and the creation run under the class lock, so two threads making the first
        // call at once still get the same object.
        if (instance == null) {
            instance = new GCGlobalOrder();
        }
        return instance;
    }

    public String getGcOderId() {
        return gcOderId;
    }


    public void setGcOderId(String gcOderId) {
        this.gcOderId = gcOderId;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public JsonObject getResult() {
        return result;
    }

    public void setResult(JsonObject result) {
        this.result = result;
    }

    public JsonObject getLoginOrderInfo() {
        return loginOrderInfo;
    }

    public void setLoginOrderInfo(JsonObject loginOrderInfo) {
        this.loginOrderInfo = loginOrderInfo;
    }
}
