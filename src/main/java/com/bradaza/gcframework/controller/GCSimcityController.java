/*
 * Sends Simcity archive and event reports as JSON text through SimCityClient. Both report methods
 * return silently before init. They fill a JSONObject with the caller's values plus device,
 * channel and SDK details, and only log the server's reply. getTheImei normalizes the device IMEI
 * for the "orderImei" field of both reports.
 */
package com.bradaza.gcframework.controller;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.network.SimCityClient;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.helper.DeviceIdUtil;
import com.bradaza.gcframework.utils.RadixConverter;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.IpUtil;
import com.bradaza.gcframework.utils.AndroidIdUtil;
import com.bradaza.gcframework.utils.DensityUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Simcity 存档和事件上报
 */
public class GCSimcityController extends GCBaseController {

    /**
     * 判断字符是否全是数字
     * 
     * @param string
     *            字符串
     * @return true 字符串全是数字，否则，返回false
     */
    private boolean isNumeric(String string) {
        // Scans from the last character to the first. An empty string has nothing to reject and
        // counts as numeric. Only ASCII '0' to '9' pass, so a sign or a space gives false.
        int i = string.length();
        while (--i >= 0) {
            char c = string.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * A null argument throws inside isNumeric. An all-digit value keeps its first 15 digits, e.g.
     * "123456789012345678" becomes "123456789012345". Any other value goes through
     * RadixConverter.convert with radix 16, and if that throws the result is "0".
     */
    public String getTheImei(String theImei) {
        String realImei = theImei;
        if (isNumeric(realImei)) {
            if (realImei.length() > 15) {
                realImei = realImei.substring(0, 15);
            }
        } else {
            int imeiIntValue;
            try {
                imeiIntValue = RadixConverter.convert(realImei, 16);
                realImei = String.valueOf(imeiIntValue);

                // A longer converted value keeps its last 15 characters, the opposite end from the
                // all-digit case above.
                if (realImei.length() > 15) {
                    realImei = realImei.substring(realImei.length() - 15, realImei.length());
                }

            } catch (Exception e) {
                realImei = "0";
            }
        }
        return realImei;
    }

    public void simcityArchiv(String orderId, String accountId, long thePayMoney, int theLevel, int vipLevel) {
        // 初始化判断
        if (!GCGlobalConfig.getInstance().getIsInitStatus()) {
            return;
        }
        
        
        // One try covers every put, so an exception at any put skips the fields after it, and the
        // partly filled object is still sent.
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("viplevel", vipLevel);
            jObj.put("gameId", "252");
            jObj.put("virtualCurrency", thePayMoney);
            // 角色id
            jObj.put("playerId", accountId);
            jObj.put("channelId", GCGlobalConfig.getInstance().getChannelId());
            // imei
            jObj.put("orderImei", getTheImei(DeviceIdUtil.getImei()));
            // imei 使用DeviceId
            jObj.put("imei", DeviceIdUtil.getOrCreateId());
            // sdk版本
            jObj.put("gcSdk_Lite_Version", FrameworkConfig.sdkVersion);
            jObj.put("uid", orderId);
            jObj.put("single", "1");
            // Android :||2||
            jObj.put("platType", "2");
            // 游戏中等级
            jObj.put("level", theLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reply is only logged: the caller receives no result, and a failure is not retried.
        SimCityClient.getInstance().postArchive(jObj.toString(), new GCDataCallbackInterface() {

            @Override
            public void onSuccess(String data) {
                GCLogUtil.log("sendSimcityArchivRequest onSuccess:" + data);
            }

            @Override
            public void onFailed(String data) {
                GCLogUtil.log("sendSimcityArchivRequest onFailed:" + data);
            }
        });
    }

    public void simcityEvent(String uid, String playerId, String networkAccess, String nowTimestamp,
            String sdkCfg, String originUser, String sellId, String timezone, String firmwareVer,
            String advertiserId, String bundleId, String jflag, String pflag, String hwId, String sdkVer,
            String deviceId, String carrier, JSONArray array, int vipLevel, String roleName) {
        // 初始化判断
        if (!GCGlobalConfig.getInstance().getIsInitStatus()) {
            return;
        }

        // org.json's put removes a key when its value is null, so any null String argument is
        // simply absent from the event payload.
        JSONObject jObj = new JSONObject();
        // As in simcityArchiv, one try spans every put, so a failing put drops the remaining
        // fields and the partial object is still posted.
        try {
            jObj.put("gcSdk_Lite_Version", FrameworkConfig.sdkVersion);
            jObj.put("gameId", "252");
            jObj.put("channelId", GCGlobalConfig.getInstance().getChannelId());
            jObj.put("deviceIdGc", DeviceIdUtil.getOrCreateId());
            jObj.put("roleName", roleName);
            // 角色ID
            jObj.put("playerId", playerId);
            jObj.put("networkAccess", networkAccess);
            // jflag
            jObj.put("jflag", jflag);
            // 固件版本
            jObj.put("firmwareVer", firmwareVer);
            // vip等级
            jObj.put("vipLevel", vipLevel);
            jObj.put("carrier", carrier);
            // 客户端时间戳
            jObj.put("now_timestamp", nowTimestamp);
            // bundleID
            jObj.put("bundleID", bundleId);
            // imei
            jObj.put("orderImei", getTheImei(DeviceIdUtil.getImei()));
            // imei 使用DeviceId
            jObj.put("imei", DeviceIdUtil.getOrCreateId());
            // android 版本
            jObj.put("osVersion", AndroidIdUtil.getOsVersion());
            // 电信运营商
            jObj.put("teleComoper", IpUtil.getTelecomOperator());
            // 网络环境
            jObj.put("netenvir", IpUtil.getNetworkType().toString());
            // events
            jObj.put("events", array);
            // sdk版本
            jObj.put("sdkVer", sdkVer);
            jObj.put("hwId", hwId);
            // 品牌
            jObj.put("brandType", AndroidIdUtil.getBrand());
            // 时区
            jObj.put("timezone", timezone);
            jObj.put("originUser", originUser);
            // deviceId
            jObj.put("deviceID", deviceId);
            jObj.put("sdkCfg", sdkCfg);
            jObj.put("uid", uid);
            // 分辨率
            jObj.put("resolution", DensityUtil.getResolution());
            jObj.put("pflag", pflag);
            jObj.put("single", "1");
            jObj.put("sellid", sellId);
            // Android :||2||
            jObj.put("platType", "2");
            jObj.put("advertiserID", advertiserId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 请求
        SimCityClient.getInstance().postEvent(jObj.toString(), new GCDataCallbackInterface() {

            // Both outcomes are only logged, so the game gets no signal when an event report
            // fails.
            @Override
            public void onSuccess(String data) {
                GCLogUtil.log("sendSimcityEventRequest onSuccess:" + data);
            }

            @Override
            public void onFailed(String data) {
                GCLogUtil.log("sendSimcityEventRequest onFailed:" + data);
            }
        });
    }


}
