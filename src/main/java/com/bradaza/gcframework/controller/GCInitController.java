/*
 * Starts the SDK by loading every channel named in the channel config, getting the user's
 * agreement to the protocol when needed, and then running each channel's own init. The channel
 * classes are built by reflection and kept in gcChannelBaseList, with gcChannelInitStatus holding
 * each one's pending, true or false result. Once no channel is pending, executeBaseInit sends the
 * public parameters to the init service, or falls back to the config stored in the database. It
 * then reports one combined result to the caller, either directly or through the splash screen.
 * The order is init, then the optional protocol dialog, then executeChannelInit,
 * handleChannelInitStatus and executeBaseInit.
 */
package com.bradaza.gcframework.controller;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.bradaza.gcframework.GCActivity;
import com.bradaza.gcframework.GCChannelBaseAccess;
import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.bean.GCSdkConfigBean;
import com.bradaza.gcframework.bean.db.GCDbSdkConfigBean;
import com.bradaza.gcframework.bean.db.GCDbThreadBean;
import com.bradaza.gcframework.callback.GCChannelCallback;
import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.StatusCodes;
import com.bradaza.gcframework.db.DbManager;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcframework.helper.ChannelChecker;
import com.bradaza.gcframework.helper.DeviceIdUtil;
import com.bradaza.gcframework.helper.DialogHelper;
import com.bradaza.gcframework.helper.InitHelper;
import com.bradaza.gcframework.helper.JsonHelper;
import com.bradaza.gcframework.helper.LogUtil;
import com.bradaza.gcframework.logsend.DbActionThread;
import com.bradaza.gcframework.network.InitClient;
import com.bradaza.gcframework.network.AnnouncementVersionClient;
import com.bradaza.gcframework.utils.ByteEncoder;
import com.bradaza.gcframework.utils.HashUtil;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.GCUtils;
import com.bradaza.gcframework.utils.JsonUtil;
import com.bradaza.gcframework.utils.LogoutUtils;
import com.bradaza.gcframework.utils.MessageFormatter;
import com.bradaza.gcframework.utils.PlatformUtil;
import com.bradaza.gcframework.utils.SharedPrefs;
import com.bradaza.gcframework.view.ClickableSpanMovementMethod;
import com.bradaza.gcframework.view.MyClickSpan;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GCInitController extends GCBaseController {
    /**
     * Maps each loaded channel name to "" while its init is pending, and to "true" or "false" once
     * its callback has fired; handleChannelInitStatus reads these three values.
     */
    private Map<String,String> gcChannelInitStatus = new HashMap<>();
    /**
     * Channel name to the access instance built by reflection in init; executeChannelInit walks it
     * and showProtocolDialog reads the first channel from it.
     */
    private Map<String,GCChannelBaseAccess> gcChannelBaseList = new HashMap<>();
    /**
     * The caller's init arguments, kept so that executeBaseInit can later read "gameVersion" from
     * them.
     */
    private JsonObject initJsonObject = null;
    /**
     * Set once executeBaseInit has started the splash activity; it picks whether the result goes
     * through the splash screen or straight to the callback.
     */
    private boolean isShowSplash = false;
    /**
     * Set just before the announcement version request, so its success callback takes the protocol
     * branch.
     */
    private boolean isShowProtocolDialog = false;

    /**
     * Package-private, so instances are made only from within the controller package.
     */
    GCInitController() {}

    /**
     * 初始化渠道
     */
    public void init(final JsonObject initJsonObject, final GCInterfaceCallback gcInterfaceCallback) {
        //检测是否重复初始化
        if (GCGlobalConfig.getInstance().getIsInitStatus()) {
            // A second init call is refused with code 6002. The flag is set only at the end of
            // executeBaseInit, so a call made while an earlier init is still running is not caught
            // here.
            String callbackFailMessage = MessageFormatter.format(StatusCodes.code6002,
                    CodeMsgConfig.getInstance().getValue(MessageKeys.channelInitMsg)+CodeMsgConfig.getInstance().getValue(MessageKeys.channelInitRepetitionErrorMsg));
            gcInterfaceCallback.onFailed(callbackFailMessage);
            return;
        }

        //检测是否为测试模式
        if (GCGlobalConfig.getInstance().getTestMode()) {
            // In test mode a toast is shown and init then carries on as normal.
            PlatformUtil.showToast(CodeMsgConfig.getInstance().getValue(MessageKeys.testModeTipMsg));
        }

        this.initJsonObject  = initJsonObject;
        // If no channel is found, the error dialog is the only outcome and the callback is never
        // called.
        boolean result = new ChannelChecker().checkChannel();
        if (!result) {
            //如果没有找到渠道，则显示错误对话框，然后返回
            DialogHelper.showAlertDialog(CodeMsgConfig.getInstance().getValue(MessageKeys.statusErrorMsg), CodeMsgConfig.getInstance().getValue(MessageKeys.channelInitNoFoundChannelErrorMsg), true);
            return;
        }
        // 渠道列表
        final String[] channelListArray = GCGlobalConfig.getInstance().getChannelConfig()
                .get("channelList").getAsString().split(",");
        // channelList is a comma-separated string, so "a,b" gives two channels, each of which is
        // loaded through the class name pattern in FrameworkConfig.
        if (channelListArray.length > 0) {
            //初始化渠道
            for (int i = 0; i < channelListArray.length; i++) {
                final String channelName = channelListArray[i];
                // 渠道的入口类名称
                String channelAccess = String.format(FrameworkConfig.channelAccessClassFormat, channelName);

                GCChannelBaseAccess channelAccessInstance = null;
                if(channelAccess != null)  {
                    try {
                        // 通过反射，实例化的插件类
                        channelAccessInstance = (GCChannelBaseAccess) Class.forName(channelAccess).newInstance();
                    }catch (IllegalAccessException e){
                        GCLogUtil.error(FrameworkConfig.frameworkTag, e);
                    }catch (InstantiationException e){
                        GCLogUtil.error(FrameworkConfig.frameworkTag, e);
                    }catch (ClassNotFoundException e) {
                        GCLogUtil.error(FrameworkConfig.frameworkTag, e);
                    }

                    // A channel whose access class can't be made is logged above and left out.
                    if (channelAccessInstance != null) {
                        gcChannelBaseList.put(channelName,channelAccessInstance);
                        // The empty string marks this channel as pending, so
                        // handleChannelInitStatus waits for its callback before going on.
                        gcChannelInitStatus.put(channelName,"");
                    }
                }

            }
            // The map is published globally only when it holds at least one channel;
            // setGCInitResult later reads it from there.
            if(!gcChannelBaseList.isEmpty()){
                GCGlobalConfig.getInstance().setGCChannelBaseAccessList(gcChannelBaseList);
            }
            isShowProtocolDialog  = true;
            // True until the user agrees in the protocol dialog, which then stores false.
            final boolean isFirstEnter = SharedPrefs.getInstance(FrameworkConfig.SDK_CONFIG_PREFS).getBoolean("isFirstEnter", true);
            // The privacy version the user last agreed to, or -1 if they never have.
            final int announcementVersionLocal = SharedPrefs.getInstance(FrameworkConfig.SDK_CONFIG_PREFS).getInt("announcementVersion", -1);
            // The privacy version from the server decides whether the protocol dialog is shown
            // again before any channel is initialised.
            AnnouncementVersionClient.getInstance().announcementVersion(new JsonObject(), new GCDataCallbackInterface() {
                @Override
                public void onSuccess(final String result) {
                    GCLogUtil.log("GCAnnouncementModel:" + result);
                        // The response is parsed and read only for data.privacy. Any missing field
                        // or parse error is swallowed, which leaves the version at -1.
                        JsonObject jsonObject = JsonHelper.getInstance().fromJson(result, JsonObject.class);
                        int announcementVersion = -1;
                        try {
                            announcementVersion =  jsonObject.get("data").getAsJsonObject().get("privacy").getAsInt();
                        } catch (Exception exception) {
                        }
                        // The dialog is shown on first launch or when the server version differs
                        // from the stored one. For example, stored 3 and server 4 shows it, while
                        // stored 4 and server 4 goes straight to channel init.
                        if (isShowProtocolDialog) {
                            if (isFirstEnter) {
                                showProtocolDialog(channelListArray, announcementVersion, gcInterfaceCallback);
                            } else {
                                if (announcementVersionLocal == announcementVersion) {
                                    executeChannelInit(gcInterfaceCallback);
                                } else {
                                    showProtocolDialog(channelListArray, announcementVersion, gcInterfaceCallback);
                                }
                            }
                        } else {
                            executeChannelInit(gcInterfaceCallback);
                        }


                }

                // When the version request fails, the dialog is still shown on first launch, with
                // the stored version; a later launch skips the check and starts the channels.
                @Override
                public void onFailed(String result) {
                        if (isFirstEnter && isShowProtocolDialog) {
                            showProtocolDialog(channelListArray, announcementVersionLocal, gcInterfaceCallback);
                        } else {
                            executeChannelInit(gcInterfaceCallback);
                        }
                }
            });

        } else {
            // Code 6012 is logged and sent to the caller on the UI thread.
            String errorMessage = MessageFormatter.format(StatusCodes.code6012,CodeMsgConfig.getInstance().getValue(MessageKeys.channelConfigFileErrorMsg));
            LogUtil.log(StatusCodes.code6012, errorMessage);
            final String callbackFailMessage = errorMessage;
            GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gcInterfaceCallback.onFailed(callbackFailMessage);
                }
            });
        }
    }

    /**
     * Runs on the UI thread. It refreshes IP info, makes a new session id, and then starts every
     * loaded channel's init, each of which reports back through handleChannelInitStatus.
     */
    private void executeChannelInit(final GCInterfaceCallback gcInterfaceCallback) {
        //初始化插件
        GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failure to get IP info is only logged, so it never stops channel init.
                try {
                    InitHelper.requestIpInfo();
                } catch (Exception e) {
                    LogUtil.log(MessageFormatter.stackTraceToString(e));
                }
                // The session id is the hash of the device id, "_" and the current milliseconds,
                // lowercased; for device "abc" at 1000 ms, it is the hash of "abc_1000". The time
                // part gives each init a fresh id.
                String sessionId = HashUtil.hash(DeviceIdUtil.getDeviceId()+"_"+System.currentTimeMillis());
                sessionId = sessionId.toLowerCase();
                GCGlobalConfig.getInstance().setGcSessionId(sessionId);
                SharedPrefs.getInstance(FrameworkConfig.SDK_CONFIG_PREFS).putString(FrameworkConfig.SESSION_ID_KEY,sessionId);
                // Each channel gets the full channel config as a string. Its callbacks may arrive
                // in any order, which is why the results are gathered in gcChannelInitStatus.
                for (Map.Entry<String, GCChannelBaseAccess> entry : gcChannelBaseList.entrySet()) {
                    GCLogUtil.log(CodeMsgConfig.getInstance().getValue(MessageKeys.channelInitMsg) + entry.getKey());
                    final String channelName = entry.getKey();
                    GCChannelBaseAccess mGCChannelBaseAccess = entry.getValue();
                    mGCChannelBaseAccess.channelInit(GCGlobalConfig.getInstance().getActivityContext(), GCGlobalConfig.getInstance().getChannelConfig().toString(), new GCChannelCallback() {
                        @Override
                        public void onSuccess(String message) {
                            // The channel's message is parsed as JSON and passed on, so the final
                            // callback can carry the data from the channel that finished last.
                            JsonObject channelInitJson = JsonHelper.getInstance().fromJson(message, JsonObject.class);
                            handleChannelInitStatus(channelName, "true", channelInitJson, gcInterfaceCallback);
                        }

                        @Override
                        public void onFailed(String message) {
                            // A failure and a cancel are both recorded as "false", and both are
                            // logged with code 6000.
                            JsonObject channelInitJson = JsonHelper.getInstance().fromJson(message, JsonObject.class);
                            handleChannelInitStatus(channelName, "false", channelInitJson, gcInterfaceCallback);
                            String failLogMessage = CodeMsgConfig.getInstance().getValue(MessageKeys.channelInitMsg) + channelName + CodeMsgConfig.getInstance().getValue(MessageKeys.statusErrorMsg)+CodeMsgConfig.getInstance().getValue(MessageKeys.statusErrorInfoMsg);
                            GCLogUtil.log(failLogMessage);
                            LogUtil.log(StatusCodes.code6000, failLogMessage);
                        }

                        @Override
                        public void onCancel(String message) {
                            JsonObject channelInitJson = JsonHelper.getInstance().fromJson(message, JsonObject.class);
                            handleChannelInitStatus(channelName, "false", channelInitJson, gcInterfaceCallback);
                            String failLogMessage = CodeMsgConfig.getInstance().getValue(MessageKeys.channelInitMsg) + channelName + CodeMsgConfig.getInstance().getValue(MessageKeys.statusErrorMsg)+CodeMsgConfig.getInstance().getValue(MessageKeys.statusErrorInfoMsg);
                            GCLogUtil.log(failLogMessage);
                            LogUtil.log(StatusCodes.code6000, failLogMessage);
                        }
                    });
                }
            }
        });
    }

    /**
     * 记录渠道初始化状态，所有渠道都有结果后进入基础初始化
     */
    private void handleChannelInitStatus(String channelNameKey, String statusValue, JsonObject channelInitJson, GCInterfaceCallback gcInterfaceCallback) {
        //设置key-value
        gcChannelInitStatus.put(channelNameKey, statusValue);

        // Nothing happens until every channel has reported. For channels A and B, A reporting
        // "true" returns here, and B then reporting "false" clears the last "" and leads to
        // requestPermission(false).
        if (gcChannelInitStatus.containsValue("")) {
            return;
        } else {
            // A single failed channel makes the whole result invalid. The JSON passed on is the
            // one from the channel whose result arrived last.
            if (gcChannelInitStatus.containsValue("false")) {
                requestPermission(false, channelInitJson, gcInterfaceCallback);
            } else {
                requestPermission(true, channelInitJson, gcInterfaceCallback);
            }
        }
    }

    /**
     * 初始化SDK基础配置信息
     */
    private void executeBaseInit(final Boolean isValidChannelInitStatus, JsonObject channelInitJson, final GCInterfaceCallback gcInterfaceCallback) {
        // The splash is started only when the global config has at least one logo, and
        // isShowSplash records this for the result step.
        final JsonArray logoArray = GCGlobalConfig.getInstance().getLogoArray();
        if (logoArray != null && logoArray.size() > 0) {
            isShowSplash = true;
            GCActivity.GCSplashActivity.startSplashActivity(GCUtils.getContext());
        }
        // An empty channel result is swapped for a new object, so that "isOfficial" can be added
        // to it later.
        if (JsonUtil.isEmpty(channelInitJson)) {
            channelInitJson = new JsonObject();
        }

        JsonObject gcDataJsonObject = super.makePublicParams();
        gcDataJsonObject.addProperty("packageName", LogoutUtils.getPackageName());
        // The caller's init JSON must contain "gameVersion". It is sent with the request and also
        // stored globally.
        gcDataJsonObject.addProperty("gameVersion", initJsonObject.get("gameVersion").getAsString());
        gcDataJsonObject.addProperty("extra", "");
        GCGlobalGame.getInstance().setGameVersion(initJsonObject.get("gameVersion").getAsString());
        // A final reference is needed so the async callbacks below can add to and send this
        // object.
        final JsonObject channelInitJsonCopy = channelInitJson;
        InitClient.getInstance().init(gcDataJsonObject, new GCDataCallbackInterface() {
            @Override
            public void onSuccess(String result) {

                // The response's data object becomes the SDK config. It is put in global config
                // and SharedPrefs, encrypted into the database, and passed to every channel.
                JsonObject jsonObject = JsonHelper.getInstance().fromJson(result, JsonObject.class);
                int successCodeZero = StatusCodes.codeZero;
                String successMessageInitSuccess = MessageFormatter.format(
                        successCodeZero,
                        CodeMsgConfig.getInstance().getValue(MessageKeys.initSuccessMsg));

                GCLogUtil.log(successMessageInitSuccess);

                String GCSdkConfigBeanJson = jsonObject.get(FrameworkConfig.DATA_EVENT).toString();
                GCSdkConfigBean gcSdkConfigBean = new Gson().fromJson(jsonObject.get(FrameworkConfig.DATA_EVENT), GCSdkConfigBean.class);
                GCGlobalConfig.getInstance().setGCSdkConfigBean(gcSdkConfigBean);
                SharedPrefs.getInstance(FrameworkConfig.SDK_CONFIG_OFFICIAL_KEY).putString(FrameworkConfig.SDK_INIT_CONFIG_OFFICIAL_KEY, jsonObject.get(FrameworkConfig.DATA_EVENT).getAsJsonObject().toString());

                // Turning local logging off on the server switches the logger to release mode.
                if (FrameworkConfig.STATUS_DISABLED.equals(GCGlobalConfig.getInstance().getGCSdkConfigBean().getEnableLocalLog())) {
                    GCLogUtil.getConfig().setLogMode(FrameworkConfig.releaseMode);
                }
                //将SDK配置传给各渠道
                setGCInitResult(jsonObject.get(FrameworkConfig.DATA_EVENT).getAsJsonObject().toString());

                // A failure to fetch the server list is logged and does not stop init.
                try {
                    new GCServerListController().getServerListData();
                } catch (Exception e) {

                    GCLogUtil.error(FrameworkConfig.frameworkTag, e);
                    LogUtil.log(MessageFormatter.stackTraceToString(e));
                }

                // A lookup error is logged and treated like an empty table, so a new row is
                // inserted below.
                GCDbSdkConfigBean sdkConfigBeanDb = null;
                try {
                    sdkConfigBeanDb = DbManager.getInstance().findFirst(GCDbSdkConfigBean.class);
                } catch (Exception e) {
                    LogUtil.log(MessageFormatter.stackTraceToString(e));
                    GCLogUtil.error(FrameworkConfig.frameworkTag, e);
                }

                GCDbThreadBean gcDbThreadBean = new GCDbThreadBean();
                // The raw data JSON is encrypted with the platform key before it is stored.
                // onFailed decrypts it with the same key as a fallback config.
                byte[] sdkConfigBytes = ByteEncoder.encrypt(FrameworkConfig.encryptKeyPlatform, GCSdkConfigBeanJson);
                // Insert when there is no stored row or it has no id; otherwise the existing row
                // is updated. Either way the write is queued on DbActionThread rather than done
                // here.
                if (sdkConfigBeanDb == null || sdkConfigBeanDb.getId() == null) {
                    sdkConfigBeanDb = new GCDbSdkConfigBean();
                    sdkConfigBeanDb.setData(new String(sdkConfigBytes));
                    gcDbThreadBean.setActionType(FrameworkConfig.SQL_INSERT);
                } else {
                    sdkConfigBeanDb.setData(new String(sdkConfigBytes));
                    gcDbThreadBean.setActionType(FrameworkConfig.SQL_UPDATE);
                }
                gcDbThreadBean.setGcDbBaseBean(sdkConfigBeanDb);
                DbActionThread.getInstance().enqueue(gcDbThreadBean);

                // The caller is told the result on the UI thread. The reporting steps after this
                // block are queued right away and do not wait for it.
                GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The official flag is shown to the caller as "isOfficial": 1 in the
                        // returned channel JSON.
                        if (FrameworkConfig.STATUS_ENABLED.equals(GCGlobalConfig.getInstance().getGCSdkConfigBean().getIsOfficial())) {
                            channelInitJsonCopy.addProperty("isOfficial", 1);
                        }
                        // When login is turned off on the server, only a dialog with the server's
                        // message is shown. The callback is never called and init is not marked
                        // done.
                        if (FrameworkConfig.STATUS_DISABLED.equals(GCGlobalConfig.getInstance().getGCSdkConfigBean().getEnableLogin())) {
                            DialogHelper.showAlertDialog(CodeMsgConfig.getInstance().getValue(MessageKeys.statusPromptMsg), GCGlobalConfig.getInstance().getGCSdkConfigBean().getLoginDisableMsg(), Boolean.valueOf(false));
                        } else {
                            // With a splash, the splash class delivers the result, using
                            // finishInit if the splash is still on screen and finishNoShowing if
                            // not. Success uses code 0 and a failed channel uses code 6000.
                            if (isShowSplash) {
                                if (isValidChannelInitStatus) {
                                    if (com.bradaza.gcframework.GCActivity.GCSplashActivity.splashShowing) {
                                        String sucessMsg = MessageFormatter.format(StatusCodes.codeZero, CodeMsgConfig.getInstance().getValue(MessageKeys.initSuccessMsg), channelInitJsonCopy);
                                        GCActivity.GCSplashActivity.finishInit(isValidChannelInitStatus, sucessMsg, gcInterfaceCallback);
                                    } else {
                                        String errorMsg = MessageFormatter.format(StatusCodes.codeZero, CodeMsgConfig.getInstance().getValue(MessageKeys.initSuccessMsg), channelInitJsonCopy);
                                        GCActivity.GCSplashActivity.finishNoShowing(GCGlobalConfig.getInstance().getActivityContext(), isValidChannelInitStatus, errorMsg, gcInterfaceCallback);
                                    }
                                } else {
                                    if (com.bradaza.gcframework.GCActivity.GCSplashActivity.splashShowing) {
                                        String sucessMsg = MessageFormatter.format(StatusCodes.code6000, CodeMsgConfig.getInstance().getValue(MessageKeys.channelInitMsg)+CodeMsgConfig.getInstance().getValue(MessageKeys.statusErrorMsg), channelInitJsonCopy);
                                        GCActivity.GCSplashActivity.finishInit(isValidChannelInitStatus, sucessMsg, gcInterfaceCallback);
                                    } else {
                                        String errorMsg = MessageFormatter.format(StatusCodes.code6000, CodeMsgConfig.getInstance().getValue(MessageKeys.channelInitMsg)+CodeMsgConfig.getInstance().getValue(MessageKeys.statusErrorMsg), channelInitJsonCopy);
                                        GCActivity.GCSplashActivity.finishNoShowing(GCGlobalConfig.getInstance().getActivityContext(), isValidChannelInitStatus, errorMsg, gcInterfaceCallback);
                                    }
                                }
                                // Init is marked done after the splash has been given the result,
                                // so any later init call is refused with code 6002.
                                GCGlobalConfig.getInstance().setIsInitStatus(Boolean.valueOf(true));
                            } else {
                                // Without a splash, init is marked done first and the callback is
                                // then called directly: onSuccess with code 0 if every channel
                                // succeeded, otherwise onFailed with code 6000.
                                GCGlobalConfig.getInstance().setIsInitStatus(Boolean.valueOf(true));
                                if (isValidChannelInitStatus) {
                                    String sucessMsg = MessageFormatter.format(StatusCodes.codeZero, CodeMsgConfig.getInstance().getValue(MessageKeys.channelInitMsg)+CodeMsgConfig.getInstance().getValue(MessageKeys.statusSuccessMsg), channelInitJsonCopy);
                                    gcInterfaceCallback.onSuccess(sucessMsg);
                                } else {
                                    String failMessage = MessageFormatter.format(StatusCodes.code6000, CodeMsgConfig.getInstance().getValue(MessageKeys.channelInitMsg)+CodeMsgConfig.getInstance().getValue(MessageKeys.statusErrorMsg), channelInitJsonCopy);
                                    gcInterfaceCallback.onFailed(failMessage);
                                }
                            }
                        }
                    }
                });


                // An activation report error is logged and does not stop the events that follow.
                try {
                    GCDataReportController dataReportController = new GCDataReportController();
                    dataReportController.dataActivation();
                } catch (Exception e) {

                    GCLogUtil.error(FrameworkConfig.frameworkTag,e);
                    LogUtil.log(MessageFormatter.stackTraceToString(e));
                }
                // Reports the login event with stage 100, which marks that base init has finished.
                JsonObject jsonObjectData = new JsonObject();
                jsonObjectData.addProperty("eventValue01", FrameworkConfig.STAGE_CODE_100);
                GcFramework.getInstance().sdkDataEvent(FrameworkConfig.EVENT_CODE_LOGIN_C, "0", jsonObjectData.toString(), 0, 0);

                // Records a device-login online time, and any error is only logged.
                JsonObject paramObject = new JsonObject();
                paramObject.addProperty("type",FrameworkConfig.ACTION_DEVICE_LOGIN);
                try {
                    GCDataReportController dataReportController = new GCDataReportController();
                    dataReportController.setDeviceOnlineTime(paramObject);
                } catch (Exception e) {
                    GCLogUtil.error(FrameworkConfig.frameworkTag, e);
                    LogUtil.log(MessageFormatter.stackTraceToString(e));
                }
            }

            @Override
            public void onFailed(String result) {
                // With no response, the last config saved by a successful init is read back from
                // the database and decrypted.
                GCDbSdkConfigBean sdkConfigBeanDb = null;
                try {
                    sdkConfigBeanDb = DbManager.getInstance().findFirst(GCDbSdkConfigBean.class);
                } catch (Exception e) {
                    GCLogUtil.error(FrameworkConfig.frameworkTag, MessageFormatter.stackTraceToString(e));
                    LogUtil.log(MessageFormatter.stackTraceToString(e));
                }
                // When no row is stored, the global config keeps whatever it held before and is
                // checked for emptiness below.
                if (sdkConfigBeanDb != null) {
                    String gcSdkConfigBeanDbData = sdkConfigBeanDb.getData();
                    String gcSdkConfigBenaJson = ByteEncoder.decrypt(FrameworkConfig.encryptKeyPlatform, gcSdkConfigBeanDbData);
                    GCSdkConfigBean gcSdkConfigBean = JsonHelper.getInstance().fromJson(gcSdkConfigBenaJson, GCSdkConfigBean.class);
                    GCGlobalConfig.getInstance().setGCSdkConfigBean(gcSdkConfigBean);
                    SharedPrefs.getInstance(FrameworkConfig.SDK_CONFIG_OFFICIAL_KEY).putString(FrameworkConfig.SDK_INIT_CONFIG_OFFICIAL_KEY, gcSdkConfigBenaJson);
                }
                GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                            // If no config is available in login mode, a no-network dialog ends
                            // init without any callback. In other modes an empty config bean is
                            // used so init can still finish.
                            if (JsonUtil.isEmpty(GCGlobalConfig.getInstance().getGCSdkConfigBean())) {
                                GCLogUtil.log(Integer.valueOf(StatusCodes.code4000));
                                if (FrameworkConfig.loginMode.equals(GCGlobalConfig.getInstance().getAccessModel())) {
                                    DialogHelper.showAlertDialog(CodeMsgConfig.getInstance().getValue(MessageKeys.dialogWarningTitleMsg), CodeMsgConfig.getInstance().getValue(MessageKeys.dialogNonetworkMsg), true);
                                    return;
                                } else {
                                    GCGlobalConfig.getInstance().setGCSdkConfigBean(new GCSdkConfigBean());
                                }
                            }
                            if (FrameworkConfig.STATUS_ENABLED.equals(GCGlobalConfig.getInstance().getGCSdkConfigBean().getIsOfficial())) {
                                channelInitJsonCopy.addProperty("isOfficial", 1);
                            }
                            // This dispatch matches the success path. The only difference is that
                            // the splash success message here uses the channel-init and success
                            // texts.
                            if (isShowSplash) {
                                if (isValidChannelInitStatus) {
                                    if (com.bradaza.gcframework.GCActivity.GCSplashActivity.splashShowing) {
                                        String sucessMsg = MessageFormatter.format(StatusCodes.codeZero, CodeMsgConfig.getInstance().getValue(MessageKeys.channelInitMsg)+CodeMsgConfig.getInstance().getValue(MessageKeys.statusSuccessMsg), channelInitJsonCopy);
                                        GCActivity.GCSplashActivity.finishInit(isValidChannelInitStatus, sucessMsg, gcInterfaceCallback);
                                    } else {
                                        String errorMsg = MessageFormatter.format(StatusCodes.codeZero, CodeMsgConfig.getInstance().getValue(MessageKeys.channelInitMsg)+CodeMsgConfig.getInstance().getValue(MessageKeys.statusSuccessMsg), channelInitJsonCopy);
                                        GCActivity.GCSplashActivity.finishNoShowing(GCGlobalConfig.getInstance().getActivityContext(), isValidChannelInitStatus, errorMsg, gcInterfaceCallback);
                                    }
                                } else {
                                    if (com.bradaza.gcframework.GCActivity.GCSplashActivity.splashShowing) {
                                        String sucessMsg = MessageFormatter.format(StatusCodes.code6000, CodeMsgConfig.getInstance().getValue(MessageKeys.channelInitMsg)+CodeMsgConfig.getInstance().getValue(MessageKeys.statusErrorMsg), channelInitJsonCopy);
                                        GCActivity.GCSplashActivity.finishInit(isValidChannelInitStatus, sucessMsg, gcInterfaceCallback);
                                    } else {
                                        String errorMsg = MessageFormatter.format(StatusCodes.code6000, CodeMsgConfig.getInstance().getValue(MessageKeys.channelInitMsg)+CodeMsgConfig.getInstance().getValue(MessageKeys.statusErrorMsg), channelInitJsonCopy);
                                        GCActivity.GCSplashActivity.finishNoShowing(GCGlobalConfig.getInstance().getActivityContext(), isValidChannelInitStatus, errorMsg, gcInterfaceCallback);
                                    }
                                }
                                GCGlobalConfig.getInstance().setIsInitStatus(Boolean.valueOf(true));
                            } else {
                                GCGlobalConfig.getInstance().setIsInitStatus(Boolean.valueOf(true));
                                if (isValidChannelInitStatus) {
                                    String failMessage = MessageFormatter.format(StatusCodes.codeZero, CodeMsgConfig.getInstance().getValue(MessageKeys.channelInitMsg)+CodeMsgConfig.getInstance().getValue(MessageKeys.statusSuccessMsg), channelInitJsonCopy);
                                    gcInterfaceCallback.onSuccess(failMessage);
                                } else {

                                    String failMessage = MessageFormatter.format(StatusCodes.code6000, CodeMsgConfig.getInstance().getValue(MessageKeys.channelInitMsg)+CodeMsgConfig.getInstance().getValue(MessageKeys.statusErrorMsg), channelInitJsonCopy);
                                    gcInterfaceCallback.onFailed(failMessage);
                                }
                            }
                    }
                });
            }
        });
    }

    /**
     * 执行基础初始化
     */
    private void requestPermission(Boolean isValidChannelInitStatus, JsonObject channelInitJson, GCInterfaceCallback gcInterfaceCallback) {
        // Passes its arguments straight to executeBaseInit.
        executeBaseInit(isValidChannelInitStatus, channelInitJson,gcInterfaceCallback);
    }

    /**
     * 将SDK初始化配置传给所有渠道
     */
    private void setGCInitResult(String sdkInitConfig) {

        // The complete SDK config JSON is given to each registered channel. Nothing happens if no
        // channel list was published.
        if (GCGlobalConfig.getInstance().getGCChannelBaseAccessList() != null && GCGlobalConfig.getInstance().getGCChannelBaseAccessList().size() > 0) {
            Iterator it = GCGlobalConfig.getInstance().getGCChannelBaseAccessList().values().iterator();
            while (it.hasNext()) {
                GCChannelBaseAccess channelBaseAccess = (GCChannelBaseAccess) it.next();
                channelBaseAccess.setGCInitResult(sdkInitConfig);
            }
        }

    }

    /**
     * Shows the agreement dialog on the UI thread. Agreeing stores the choice and the version and
     * starts channel init, while refusing exits the app, so init cannot go on without agreement.
     */
    private void showProtocolDialog(final String[] channelListArray, final int announcementVersion,final GCInterfaceCallback gcInterfaceCallback){
        GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog cannot be cancelled, which leaves the user only the two buttons.
                final AlertDialog.Builder builder = new AlertDialog.Builder(GCGlobalConfig.getInstance().getActivityContext());
                builder.create();
                builder.setCancelable(false);

                // The layout, views and protocol text are looked up by resource name in the
                // activity's package, so the host app must ship gc_dialog_permission,
                // permission_ok, permission_refuse, confirm_content and gcbase_protocol.
                View view = View.inflate(GCGlobalConfig.getInstance().getActivityContext(),GCGlobalConfig.getInstance().getActivityContext().getResources().getIdentifier("gc_dialog_permission", "layout",  GCGlobalConfig.getInstance().getActivityContext().getPackageName()), null);
                TextView permission_ok = view.findViewById(GCGlobalConfig.getInstance().getActivityContext().getResources().getIdentifier("permission_ok", "id",  GCGlobalConfig.getInstance().getActivityContext().getPackageName()));
                TextView permission_refuse = view.findViewById(GCGlobalConfig.getInstance().getActivityContext().getResources().getIdentifier("permission_refuse", "id",  GCGlobalConfig.getInstance().getActivityContext().getPackageName()));
                TextView confirm_content = view.findViewById(GCGlobalConfig.getInstance().getActivityContext().getResources().getIdentifier("confirm_content", "id",  GCGlobalConfig.getInstance().getActivityContext().getPackageName()));

                String protocolString = GCGlobalConfig.getInstance().getActivityContext().getString(GCGlobalConfig.getInstance().getActivityContext().getResources().getIdentifier("gcbase_protocol", "string",  GCGlobalConfig.getInstance().getActivityContext().getPackageName()));


                SpannableStringBuilder builderSpanned;
                MyClickSpan clickableSpan;
                builderSpanned = new SpannableStringBuilder(protocolString);
                // Finds the user agreement title in the protocol text and makes it a clickable
                // link.
                final int start = protocolString.indexOf("《用户协议》");

                clickableSpan = new MyClickSpan(Color.BLUE, Color.BLUE) {
                    @Override
                    public void onMultiClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        String url = "https://download.sdkvendor.example/USER-LICENSE-SERVICE/zh-CN/lisence.html";
                        // Two specific game ids open their own agreement page instead of the
                        // default one.
                        if("321".equals(GCGlobalConfig.getInstance().getGameId())){
                            url = "https://download.sdkvendor.example/USER-LICENSE-SERVICE/zh-CN/lisence-partner-a.html";
                        }else if("322".equals(GCGlobalConfig.getInstance().getGameId())){
                            url = "https://download.sdkvendor.example/USER-LICENSE-SERVICE/zh-CN/lisence-partner-b.html";
                        }
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        GCGlobalConfig.getInstance().getActivityContext().startActivity(intent);
                    }
                };

                // The span covers 6 characters, which is the length of the bracketed title, both
                // brackets included.
                builderSpanned.setSpan(clickableSpan, start, start + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);



                // Finds the privacy policy title in the same way, and its link also covers 6
                // characters.
                final int privacyStart = protocolString.indexOf("《隐私政策》");

                clickableSpan = new MyClickSpan(Color.BLUE, Color.BLUE) {
                    @Override
                    public void onMultiClick(View v) {
                        // 打开新网页
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        // The privacy URL carries the game id as "g" and ends with "c=", and the
                        // channel type is added after that. The two special game ids use their own
                        // page with only the "c" value.
                        String url = "https://download.sdkvendor.example/USER-LICENSE-SERVICE/zh-CN/privacy.html?g="+GCGlobalConfig.getInstance().getGameId()+"&c=";
                        if("321".equals(GCGlobalConfig.getInstance().getGameId())){
                            url = "https://download.sdkvendor.example/USER-LICENSE-SERVICE/zh-CN/privacy-partner-a.html?c=";
                        }else if("322".equals(GCGlobalConfig.getInstance().getGameId())){
                            url = "https://download.sdkvendor.example/USER-LICENSE-SERVICE/zh-CN/privacy-partner-b.html?c=";
                        }
                        // The channel type comes from the first name in channelList, and is left
                        // empty when that channel could not be made.
                        GCChannelBaseAccess firstChannel = gcChannelBaseList.get(channelListArray[0]);
                        Uri content_url = Uri.parse(url + (firstChannel == null ? "" : firstChannel.getChannelType()));
                        intent.setData(content_url);
                        GCGlobalConfig.getInstance().getActivityContext().startActivity(intent);
                    }
                };

                builderSpanned.setSpan(clickableSpan, privacyStart, privacyStart + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                confirm_content.setText(builderSpanned);
                // This movement method is what makes the spans respond to taps inside the
                // TextView.
                confirm_content.setMovementMethod(new ClickableSpanMovementMethod());

                builder.setView(view);
                // show() builds and displays the dialog; the dismiss calls in the handlers need
                // the dialog reference it returns.
                final AlertDialog dia = builder.show();
                builder.setCancelable(false);
                permission_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Saving both values means the next launch skips the dialog unless the
                        // server's privacy version has changed. The version is the one passed into
                        // this dialog.
                        SharedPrefs.getInstance(FrameworkConfig.SDK_CONFIG_PREFS).putBoolean("isFirstEnter", false);
                        SharedPrefs.getInstance(FrameworkConfig.SDK_CONFIG_PREFS).putInt("announcementVersion", announcementVersion);
                        dia.dismiss();
                        // Channel init starts only after the user agrees, and the login event is
                        // then reported with stage 1.
                        executeChannelInit(gcInterfaceCallback);
                        JsonObject jsonObjectData = new JsonObject();
                        jsonObjectData.addProperty("eventValue01", FrameworkConfig.STAGE_CODE_1);
                        GcFramework.getInstance().sdkDataEvent(FrameworkConfig.EVENT_CODE_LOGIN_C, "0", jsonObjectData.toString(), 0, 0);
                    }
                });

                permission_refuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Refusing closes the dialog and ends the app, so no callback is ever
                        // sent.
                        dia.dismiss();
                        LogoutUtils.exitApp();
                    }
                });

            }
        });


    }

}
