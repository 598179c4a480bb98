/*
 * Fetches the game's server list as JSON and serves it to the game, using a cache held in
 * GCGlobalGame. getServerListData pulls the list from the primary server url and, when the reply
 * parses, stores the raw text as that cache; it reports nothing to any caller. getServerList
 * returns the cache when one exists and otherwise fetches from the backup url without writing the
 * cache. Calling getServerListData first therefore lets later getServerList calls answer from
 * memory. Both methods build their url from the same path suffix, which is fixed when the
 * controller is created.
 */
package com.bradaza.gcframework.controller;

import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.StatusCodes;
import com.bradaza.gcframework.network.UrlGetClient;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcframework.helper.DialogHelper;
import com.bradaza.gcframework.helper.JsonHelper;
import com.bradaza.gcframework.helper.LogUtil;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.MessageFormatter;
import com.google.gson.JsonObject;

/**
 * <p>Description: 游戏服务器列表操作接口</p>
 **/
public class GCServerListController extends GCBaseController {
    /**
     * The path is built once, when the controller is created, from the game id, channel id and
     * game version at that moment. For example, game id "10", channel id "3" and version "1.0"
     * give "10/3/1.0/index.json", and a later version change is not picked up.
     */
    private String serverListParam = GCGlobalConfig.getInstance().getGameId() + "/" + GCGlobalConfig.getInstance()
            .getChannelId() + "/" + GCGlobalGame.getInstance
            ().getGameVersion() + "/index.json";
    
    /**
     * Package-private, so only code in this package can create the controller.
     */
    GCServerListController() {
    }
    
    /**
     * 获取服务器列表
     */
    public void getServerList(final GCInterfaceCallback interfaceCallback) {
        /**
         * 检查是否调用init
         */
        if (!GCGlobalConfig.getInstance().getIsInitStatus()) {
            // Without init the user gets an alert and the callback is never invoked.
            GCLogUtil.log("getServerList no init");
            DialogHelper.showAlertDialog(CodeMsgConfig.getInstance().getValue(MessageKeys.statusErrorMsg), CodeMsgConfig
                    .getInstance().getValue(MessageKeys.initNoExecuteErrorMsg), false);
            return;
        }

        // An empty game version only raises an alert. The call does not stop here; it continues
        // with the path that was built when the controller was created.
        if ("".equals(GCGlobalGame.getInstance().getGameVersion())){
            DialogHelper.showAlertDialog(CodeMsgConfig.getInstance().getValue(MessageKeys.statusErrorMsg), CodeMsgConfig
                    .getInstance().getValue(MessageKeys.serverlistNoGameversionErrorMsg), false);
        }
        
        // String concatenation turns a missing config or backup url into "null/…". Either is
        // therefore caught by the explicit config check below, not by the url test that follows.
        // Each request keeps its own url, which its error payloads report.
        final String url = (GCGlobalConfig.getInstance().getGCSdkConfigBean() == null ? null
                : GCGlobalConfig.getInstance().getGCSdkConfigBean().getBackupServerUrl()) + "/" + serverListParam;
        
        
        //如果url不等于null并且不等于""
        if (!url.equals("") && url != null) {
            
            /**
             * 如果从未使用过getServerList接口
             * 没有服务器列表缓存
             * */
            if (GCGlobalGame.getInstance().getServerList() == null) {
                
                //检查备份地址是否为null或空
                if (GCGlobalConfig.getInstance().getGCSdkConfigBean() == null || GCGlobalConfig.getInstance()
                        .getGCSdkConfigBean().getBackupServerUrl() == null || GCGlobalConfig.getInstance()
                        .getGCSdkConfigBean().getBackupServerUrl().length() == 0) {
                    
                    /**
                     * 备份地址为null或空
                     * 回调，没有服务器地址
                     */
                    String message = MessageFormatter.format(StatusCodes.code4200, CodeMsgConfig.getInstance().getValue(MessageKeys.serverlistNoUrlErrorMsg));
                    // This failure is delivered on the calling thread, while the other failures
                    // here go through runOnUiThread. Each outcome reports one EVENT_CODE_LOGIN_C
                    // event: FLAG_ON marks failure and FLAG_OFF marks success.
                    interfaceCallback.onFailed(message);
                    JsonObject eventParams = new JsonObject();
                    eventParams.addProperty("eventValue01", FrameworkConfig.STAGE_CODE_200);
                    // 请求失败
                    eventParams.addProperty("eventValue02", FrameworkConfig.FLAG_ON);
                    GcFramework.getInstance().sdkDataEvent(FrameworkConfig.EVENT_CODE_LOGIN_C, "0", eventParams.toString(), 0, 0);
                    return;
                }
                
                // Reached only when there is no cache and a backup url is configured. This fetch
                // never stores its result, so a repeat call fetches again unless getServerListData
                // has filled the cache in the meantime.
                UrlGetClient.getInstance().fetch(url, new GCDataCallbackInterface() {
                    
                    @Override
                    public void onSuccess(final String dataJsonString) {
                        // When JsonHelper returns null for the body, the failure is reported as
                        // code4201 with the full request url attached. That is the same code used
                        // when the fetch itself fails.
                        JsonObject jsonData = JsonHelper.getInstance().fromJson(dataJsonString, JsonObject.class);
                        
                        /**
                         * json结构是null，服务器地址错误
                         */
                        if (null == jsonData) {
                            JsonObject dataJson = new JsonObject();
                            dataJson.addProperty("url", url);
                            String message = MessageFormatter.format(StatusCodes.code4201, CodeMsgConfig.getInstance
                                    ().getValue(MessageKeys.serverlistContentJsonErrorMsg), dataJson);
                            LogUtil.log(StatusCodes.code4201, message);
                            
                            // The failure callback and its data event run on the activity's UI
                            // thread, and the success branch below does the same.
                            GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    interfaceCallback.onFailed(message);
                                    JsonObject eventParams = new JsonObject();
                                    eventParams.addProperty("eventValue01", FrameworkConfig.STAGE_CODE_200);
                                    // 请求失败
                                    eventParams.addProperty("eventValue02", FrameworkConfig.FLAG_ON);
                                    GcFramework.getInstance().sdkDataEvent(FrameworkConfig.EVENT_CODE_LOGIN_C, "0", eventParams.toString(), 0, 0);
                                }
                            });
                            
                            
                        } else {
                            GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The body is parsed again on the UI thread instead of reusing
                                    // jsonData, so the callback gets a JsonObject built from the
                                    // same text.
                                    JsonObject serverListJson = JsonHelper.getInstance().fromJson(dataJsonString, JsonObject.class);
                                    String message = MessageFormatter.format(StatusCodes.codeZero, CodeMsgConfig
                                            .getInstance().getValue(MessageKeys.statusSuccessMsg), serverListJson);
                                    // Success carries codeZero, the success message and the whole
                                    // parsed list object.
                                    interfaceCallback.onSuccess(message);
                                    JsonObject eventParams = new JsonObject();
                                    eventParams.addProperty("eventValue01", FrameworkConfig.STAGE_CODE_200);
                                    // 请求成功
                                    eventParams.addProperty("eventValue02", FrameworkConfig.FLAG_OFF);
                                    GcFramework.getInstance().sdkDataEvent(FrameworkConfig.EVENT_CODE_LOGIN_C, "0", eventParams.toString(), 0, 0);
                                }
                            });
                        }
                    }
                    
                    // A failed fetch is reported with the same code4201 and url data as an
                    // unreadable body, so the caller cannot tell the two apart by code alone. The
                    // client's error text only goes to the log.
                    @Override
                    public void onFailed(String errorString) {
                        //数据拉取失败
                        GCLogUtil.logTag(FrameworkConfig.frameworkTag, errorString);
                        /**
                         * 回调服务器列表获取错误
                         */
                        JsonObject dataJson = new JsonObject();
                        dataJson.addProperty("url", url);
                        final String message = MessageFormatter.format(StatusCodes.code4201, CodeMsgConfig.getInstance
                                ().getValue(MessageKeys.serverlistContentJsonErrorMsg), dataJson);
                        /**
                         * 获取线程队列，开启回调
                         */
                        GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                interfaceCallback.onFailed(message);
                                JsonObject eventParams = new JsonObject();
                                eventParams.addProperty("eventValue01", FrameworkConfig.STAGE_CODE_200);
                                // 请求失败
                                eventParams.addProperty("eventValue02", FrameworkConfig.FLAG_ON);
                                GcFramework.getInstance().sdkDataEvent(FrameworkConfig.EVENT_CODE_LOGIN_C, "0", eventParams.toString(), 0, 0);
                            }
                        });
                    }
                });
            } else {
                /**
                 * 返回使用过getServerList接口后保存的缓存
                 */
                String message = MessageFormatter.format(StatusCodes.codeZero, CodeMsgConfig.getInstance().getValue
                        (MessageKeys.statusSuccessMsg), JsonHelper.getInstance().fromJson(GCGlobalGame.getInstance().getServerList(), JsonObject.class));
                // The cached branch answers synchronously on the calling thread, while the fetch
                // branches answer later on the UI thread. The cached text is parsed again on every
                // call.
                interfaceCallback.onSuccess(message);
                JsonObject eventParams = new JsonObject();
                eventParams.addProperty("eventValue01", FrameworkConfig.STAGE_CODE_200);
                // 请求成功
                eventParams.addProperty("eventValue02", FrameworkConfig.FLAG_OFF);
                GcFramework.getInstance().sdkDataEvent(FrameworkConfig.EVENT_CODE_LOGIN_C, "0", eventParams.toString(), 0, 0);
            }
        } else {
            GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    /**
                     * url为null或""
                     */
                    String message = MessageFormatter.format(StatusCodes.code4200, CodeMsgConfig.getInstance().getValue(MessageKeys.serverlistNoUrlErrorMsg));
                    interfaceCallback.onFailed(message);
                    JsonObject eventParams = new JsonObject();
                    eventParams.addProperty("eventValue01", FrameworkConfig.STAGE_CODE_200);
                    // 请求失败
                    eventParams.addProperty("eventValue02", FrameworkConfig.FLAG_ON);
                    GcFramework.getInstance().sdkDataEvent(FrameworkConfig.EVENT_CODE_LOGIN_C, "0", eventParams.toString(), 0, 0);
                    return;
                }
            });
            
        }
        
        
    }
    
    /**
     * 拉取最新的服务器列表
     */
    public void getServerListData() {
        /**
         * 检查url是否为null
         */
        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() == null || GCGlobalConfig.getInstance()
                .getGCSdkConfigBean().getServerUrl() == null || GCGlobalConfig.getInstance().getGCSdkConfigBean()
                .getServerUrl().length() == 0) {
            
            //如果配置的url是null或空，不拉取
            return;
        }
        /**
         * 组装url
         */
        final String url = GCGlobalConfig.getInstance().getGCSdkConfigBean().getServerUrl() + "/" + serverListParam;
        // Prefetch from the primary url. With no config or an empty server url the method has
        // already returned, so no request is made and the cache is unchanged. The fetched list
        // reaches the game only through getServerList.
        UrlGetClient.getInstance().fetch(url, new GCDataCallbackInterface() {
            @Override
            public void onSuccess(String dataJsonString) {
                // The cache is written only when the body parses. An unreadable body is logged as
                // code4201 and leaves any earlier cache in place.
                JsonObject jsonData = JsonHelper.getInstance().fromJson(dataJsonString, JsonObject.class);
                if (null == jsonData) {
                    JsonObject dataJson = new JsonObject();
                    dataJson.addProperty("url", url);
                    String message = MessageFormatter.format(StatusCodes.code4201, CodeMsgConfig.getInstance()
                            .getValue(MessageKeys.serverlistContentJsonErrorMsg), dataJson);
                    LogUtil.log(StatusCodes.code4201, message);
                    
                } else {
                    //拉取成功，保存到内存中
                    GCGlobalGame.getInstance().setServerList(dataJsonString);
                }
            }
            
            @Override
            public void onFailed(String errorString) {
                // A failed prefetch is only logged. The cache keeps its previous value, or stays
                // null, in which case getServerList falls back to the backup url.
                GCLogUtil.logTag(FrameworkConfig.frameworkTag, errorString);
                return;
            }
        });
    }
}
