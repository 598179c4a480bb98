/*
 * Reports whether third-party sharing is enabled and forwards share requests to the channel
 * integrations. getShareStatus reads the channel config held in GCGlobalConfig and answers with
 * the text "true" or "false". share reads five string fields from the caller's JSON and hands
 * them, with the current activity, to each GCChannelBaseAccess in the map taken at construction.
 * Each channel's success, failure or cancel is mapped to codeZero, codeOne or codeTwo
 * respectively.
 */
package com.bradaza.gcframework.controller;

import com.bradaza.gcframework.GCChannelBaseAccess;
import com.bradaza.gcframework.callback.GCChannelCallback;
import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.StatusCodes;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.helper.JsonHelper;
import com.bradaza.gcframework.helper.LogUtil;
import com.bradaza.gcframework.utils.MessageFormatter;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Description: 游戏分享操作</p>
 **/
public class GCShareController extends GCBaseController {
    
    /**
     * The constructor overwrites the initial empty HashMap with the map held in GCGlobalConfig, so
     * the field lists the channels registered there when this controller was built.
     */
    Map<String, GCChannelBaseAccess> gcChannelBaseList = new HashMap<>();
    String channelName = null;
    
    
    /**
     * 构造函数
     * 获取目前调用的分享对象对渠道
     */
    public GCShareController() {
        /**
         * 获取目前有哪些渠道被调用
         * */
        gcChannelBaseList = GCGlobalConfig.getInstance().getGCChannelBaseAccessList();
    }
    
    
    /**
     * 获取分享状态
     * true返回表示有第三方分享，false表示没有第三方分享
     */
    public String getShareStatus() {
        /**
         * 先获取渠道配置
         * */
        
        JsonObject channelConfigJson = GCGlobalConfig.getInstance().getChannelConfig();
        // A missing config or a missing key gives "false", so callers always receive a string,
        // never a boolean.
        if (channelConfigJson == null) {
            return String.valueOf(false);
        }
        // 检测分享状态
        if (!channelConfigJson.has("channel_shareStatus")) {
            return String.valueOf(false);
        } else {
            // getAsString also turns a JSON boolean true into "true", and the comparison ignores
            // case. So "TRUE", "True" and true all enable sharing, and any other value gives
            // "false".
            String shareStatus = channelConfigJson.get("channel_shareStatus").getAsString();
            if (shareStatus != null) {
                if (shareStatus.equalsIgnoreCase("true")) {
                    return String.valueOf(true);
                } else {
                    return String.valueOf(false);
                }
            } else {
                return String.valueOf(false);
            }
            
        }
    }
    
    /**
     * 调用分享接口
     *
     * @param jsonParams 分享参数
     * @param callback   分享回调
     */
    public void share(JsonObject jsonParams, final GCInterfaceCallback callback) {
        
        //分享参数
        String targetUrl = jsonParams.get("targetUrl").getAsString();
        // All five keys must be present. They are read before the channel check, so a missing key
        // fails with an exception even when no channel is registered.
        String imagePath = jsonParams.get("imagePath").getAsString();
        String title = jsonParams.get("title").getAsString();
        String description = jsonParams.get("description").getAsString();
        String extInfo = jsonParams.get("extInfo").getAsString();
        
        
        /**
         * 判断是否有可分享的渠道
         * */
        if (gcChannelBaseList != null && gcChannelBaseList.size() > 0) {
            // Every registered channel receives the share, so with several channels the callback
            // can fire once per channel.
            for (GCChannelBaseAccess gcChannelAccess : gcChannelBaseList.values()) {
                gcChannelAccess.share(GCGlobalConfig.getInstance().getActivityContext(), targetUrl, imagePath, title, description, extInfo, new GCChannelCallback() {
                    @Override
                    public void onSuccess(String dataJsonString) {
                        // The channel's result text is parsed as JSON and attached to the message.
                        // Success, failure and cancel differ only in their code and message key.
                        String message = MessageFormatter.format(StatusCodes.codeZero, CodeMsgConfig.getInstance()
                                .getValue(MessageKeys.channelShareSuccessMsg), JsonHelper.getInstance()
                                .fromJson(dataJsonString, JsonObject.class));
                        callback.onSuccess(message);
                    }
                    
                    @Override
                    public void onFailed(String dataJsonString) {
                        String message = MessageFormatter.format(StatusCodes.codeOne, CodeMsgConfig.getInstance()
                                .getValue(MessageKeys.channelShareFailMsg), JsonHelper.getInstance()
                                .fromJson(dataJsonString, JsonObject.class));
                        callback.onFailed(message);
                    }
                    
                    @Override
                    public void onCancel(String dataJsonString) {
                        String message = MessageFormatter.format(StatusCodes.codeTwo, CodeMsgConfig.getInstance()
                                .getValue(MessageKeys.channelShareCancelMsg), JsonHelper.getInstance()
                                .fromJson(dataJsonString, JsonObject.class));
                        callback.onCancel(message);
                    }
                });
            }
        } else {
            // With no channels, the failure is reported synchronously as code6017 and then logged.
            String message = MessageFormatter.format(StatusCodes.code6017, CodeMsgConfig.getInstance().getValue(MessageKeys.channelConfigFileErrorMsg));
            callback.onFailed(message);
            LogUtil.log(StatusCodes.code6017, message);
        }
    }
    
}
