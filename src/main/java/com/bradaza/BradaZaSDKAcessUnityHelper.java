/*
 * Delivers SDK results to a Unity scene object as JSON text through UnityPlayer.UnitySendMessage.
 * The enum constants name the callbacks. The static object name picks which Unity object receives
 * each message that sendUnityMessage sends. Messages sent before setUnityGameObjectName is called
 * go to an object named gameObjectName.
 */
package com.bradaza;

import android.text.TextUtils;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public enum BradaZaSDKAcessUnityHelper {

    initCb,//初始化回调
    loginCb,//登录回调
    payCb,//支付回调
    exitCb,//退出游戏回调
    logoutCb,//注销登录回调
    getChannelIdCb,//获取渠道ID
    serverListCb,
    getAvatarCb,
    uploadAvatarCb,
    shareCb,//分享回调
    shareStatusCb,
    floatLogoutCb,//浮标注销回调
    floatAccountChangeCb,  //浮标账号切换回调
    redeemCodeCb,//兑换码回调
    mashupShareCb,
    checkSingleOrderCb,//单号回调
    showAdCb,
    checkSensitiveWordCb,
    sdkGameUpdateCb,
    ;
    public static String GAME_OBJECT_NAME="gameObjectName";

    public static void setUnityGameObjectName(String gameObjectName){
        GAME_OBJECT_NAME = gameObjectName;
    }


    /**
     * 调用Unity方法，回调参数为空或无法解析时返回失败信息
     * @param methodName 需要调用Unity的方法名称
     * @param callbackMsg 返回给Unity的回调参数(json)
     */
    public static void sendUnityMessage(String methodName, String callbackMsg) {
        try {
            //返回code message(status)
            if(TextUtils.isEmpty(callbackMsg)){
                JSONObject jo = new JSONObject();
                jo.put("code",1);
                jo.put("message","失败");
                jo.put("data","");
                System.out.println(GAME_OBJECT_NAME + "jo.tostring:" + jo.toString());
                UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, methodName, jo.toString());
             }else{
                JSONObject jo = new JSONObject(callbackMsg);
                //没有相应的字段
                if (!jo.has("data") || jo.get("data") == null||jo.get("data").equals(null)) {
                    jo.put("data", "");
                }
                System.out.println( GAME_OBJECT_NAME + "jo.tostring:" + jo.toString());
                UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, methodName, jo.toString());
            }

        } catch (Exception ex) {
            // Text that is not a JSON object lands here and gets the same failure shape as empty
            // input, so the Unity method is still called once.
            JSONObject jo = new JSONObject();
            try {
                jo.put("code", 1);
                jo.put("message", "失败");
                jo.put("data", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println( GAME_OBJECT_NAME + "jo.tostring:" + jo.toString());
            UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, methodName, jo.toString());
        }
    }
}
