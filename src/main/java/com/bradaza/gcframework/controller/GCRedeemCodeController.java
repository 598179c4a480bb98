/*
 * Redeems a gift code for the current user and role and reports the outcome through a
 * GCInterfaceCallback. The call passes three local gates in order: SDK init, a configured redeem
 * url and a non-empty code. It then merges the base class's public parameters with user and game
 * identity from the global singletons and posts them through RedeemCodeClient. MessageFormatter
 * turns each reply into a message, and every callback is posted to the UI thread of the activity
 * held by GCGlobalConfig; the missing-init case sends no callback at all.
 */
package com.bradaza.gcframework.controller;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.StatusCodes;
import com.bradaza.gcframework.network.RedeemCodeClient;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcframework.global.GCGlobalUser;
import com.bradaza.gcframework.helper.DialogHelper;
import com.bradaza.gcframework.helper.JsonHelper;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.MessageFormatter;
import com.bradaza.gcframework.utils.JsonUtil;
import com.google.gson.JsonObject;

/**
 * <p>Description: 礼包码兑换的controller操作</p>
 **/
public class GCRedeemCodeController extends GCBaseController {
    
    /**
     * 兑换码获取的Url
     */
    private String url = GCGlobalConfig.getInstance().getGCSdkConfigBean().getRedeemCodeUrl();
    
    /**
     * 使用兑换码接口
     *
     * @param sdkRedeemCode sdkRedeemCode
     * @param interfaceCallback 回调
     */
    public void redeemCode(final JsonObject sdkRedeemCode, final GCInterfaceCallback interfaceCallback) {
        /**
         * 判断是否调用过Init接口
         */
        if (!GCGlobalConfig.getInstance().getIsInitStatus()) {
            /**
             * 如果没有调用，提示用户
             */
            GCLogUtil.log("redeemCode no init");
            // When init has not run, the user sees an alert and the callback is never invoked, so
            // a caller waiting on it gets nothing in this case.
            DialogHelper.showAlertDialog(CodeMsgConfig.getInstance().getValue(MessageKeys.statusErrorMsg), CodeMsgConfig
                    .getInstance().getValue(MessageKeys.initNoExecuteErrorMsg), false);
            return;
        }
        /**
         * 判断url是否是null或为""字符串
         */
        if (null == url || url.equals("")) {
            /**
             * 如果是null或""
             * 回调url无
             */
            GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Failures are posted to the activity's UI thread, so the callback runs there
                    // even when redeemCode is called from another thread. The url field is read
                    // once, when the controller is built, so a later config change is not seen
                    // here.
                    String message = MessageFormatter.format(StatusCodes.code4300, CodeMsgConfig.getInstance().getValue
                            (MessageKeys.redeemcodeNoUrlErrorMsg));
                    interfaceCallback.onFailed(message);
                }
            });
            
            
            return;
        }
        
        // The input must hold a JSON string under the key "sdkRedeemCode"; an empty string is what
        // sends the call into the 4301 branch below.
        String activityCode = sdkRedeemCode.get("sdkRedeemCode").getAsString();
        
        /**
         * 检查用户是否传入了正确的礼包码
         *
         * */
        
        if (null == activityCode || activityCode.length() == 0) {
            GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String message = MessageFormatter.format(StatusCodes.code4301, CodeMsgConfig.getInstance().getValue
                            (MessageKeys.redeemcodeNullErrorMsg));
                    interfaceCallback.onFailed(message);
                }
            });
            return;
        }
        
        /**
         * 组装兑换接口
         * 请求参数
         * */
        JsonObject data = super.makePublicParams();
        // User, server and role values are read from the global singletons at call time, so the
        // request carries whatever role and server were last stored there.
        data.addProperty("gcUserName", GCGlobalUser.getInstance().getGcUserName());
        data.addProperty("serverId", GCGlobalGame.getInstance().getGameServerId());
        data.addProperty("roleId", GCGlobalGame.getInstance().getRoleId());
        data.addProperty("gcOpenId", GCGlobalUser.getInstance().getGcOpenid());
        data.addProperty("activityCode", activityCode);
        GCLogUtil.log(data);
        
        // Only the parameter object is handed to the client, and each outcome of the request is
        // re-posted to the UI thread before the caller's callback runs.
        RedeemCodeClient.getInstance().post(data, new GCDataCallbackInterface() {
            @Override
            public void onSuccess(String dataResult) {
                // The reply text is parsed into a JsonObject. The branches below read errCode as
                // an int and msg as a string, and a non-empty data field must be a JSON array
                // because getAsJsonArray is applied to it.
                final JsonObject returnResultJson = JsonHelper.getInstance().fromJson(dataResult, JsonObject.class);
                
                // A reply without an errCode field is treated as malformed content and reported as
                // code5002.
                if (!returnResultJson.has("errCode")) {
                    /**
                     * 如果返回结果没有errCode，提示给用户
                     */
                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String message = MessageFormatter.format(StatusCodes.code5002, CodeMsgConfig.getInstance()
                                    .getValue(MessageKeys.networkResultContentErrorMsg));
                            interfaceCallback.onFailed(message);
                        }
                    });
                    return;
                }
                
                
                /**
                 * 接口请求成功
                 * 根据返回参数，判断是否兑换成功
                 * */
                GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                    // Any reply that carries errCode reaches onSuccess, whatever its value. A
                    // rejected code is therefore still a success call, and the caller must read
                    // the server's errCode and msg from the formatted message.
                    @Override
                    public void run() {
                        /**
                         * 判断data是否为null
                         */
                        if (JsonUtil.isEmpty(returnResultJson.get("data"))) {
                            /**
                             * 如果是null,单独的成功回调
                             */
                            interfaceCallback.onSuccess(MessageFormatter.format(returnResultJson.get("errCode")
                                    .getAsInt(), returnResultJson.get("msg").getAsString()));
                        } else {
                            /**
                             * 如果不为空，回调数据
                             */
                            interfaceCallback.onSuccess(MessageFormatter.format(returnResultJson.get
                                    ("errCode").getAsInt(), returnResultJson.get("msg").getAsString(),
                                    returnResultJson.get("data").getAsJsonArray
                                            ()));
                        }
                        
                        return;
                    }
                });
                
            }
            
            @Override
            public void onFailed(final String errorString) {
                /**
                 * 请求接口失败，提示给用户
                 */
                GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A transport failure is reported as code4000, with the client's own error
                        // text passed through unchanged.
                        interfaceCallback.onFailed(MessageFormatter.format(StatusCodes.code4000, errorString));
                    }
                });
                return;
            }
        });
        
        
    }
}
