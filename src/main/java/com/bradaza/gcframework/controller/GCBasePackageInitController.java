/*
 * Runs the one-time SDK initialization. init checks the global init flag and stores the caller's
 * parameters, then a new session id is created. Next the public parameters, with package name and
 * game version, are posted to InitClient. A successful reply becomes the global GCSdkConfigBean,
 * is cached in shared preferences and is followed by an activation report. Either outcome sets the
 * init flag on the UI thread and reports through onSuccess.
 */
package com.bradaza.gcframework.controller;

import com.bradaza.gcframework.bean.GCSdkConfigBean;
import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.StatusCodes;
import com.bradaza.gcframework.network.InitClient;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcframework.helper.DeviceIdUtil;
import com.bradaza.gcframework.helper.JsonHelper;
import com.bradaza.gcframework.helper.LogUtil;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.HashUtil;
import com.bradaza.gcframework.utils.LogoutUtils;
import com.bradaza.gcframework.utils.MessageFormatter;
import com.bradaza.gcframework.utils.SharedPrefs;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;

public class GCBasePackageInitController extends GCBaseController {
    /**
     * The caller's init parameters; executeBaseInit reads gameVersion from them, so they must be
     * stored before executeChannelInit runs.
     */
    private JsonObject initJsonObject = null;
    private boolean isShowSplash = false;

    public void init(JsonObject gcParam, final GCInterfaceCallback interfaceCallback) {
        // A call made after the flag is set fails with code6002 and the joined channel-init and
        // repetition messages, leaving earlier state untouched.
        if (!GCGlobalConfig.getInstance().getIsInitStatus()) {
            File rootFile = new File(FrameworkConfig.dataRootDir);
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
            initJsonObject = gcParam;
            executeChannelInit(interfaceCallback);
        } else {
            int code = StatusCodes.code6002;
            CodeMsgConfig.getInstance();
            String msgStr = CodeMsgConfig.getValue(MessageKeys.channelInitMsg) + CodeMsgConfig.getValue(MessageKeys.channelInitRepetitionErrorMsg);
            interfaceCallback.onFailed(MessageFormatter.format(code, msgStr));
        }
    }

    private void executeChannelInit(final GCInterfaceCallback interfaceCallback) {
        // The session id is the lowercased hash of deviceId_millis, so each init gets a new one.
        // It goes into global config before executeBaseInit, whose makePublicParams reads
        // gcSessionId, and into the SDK prefs.
        String gcSessionId = HashUtil.hash(DeviceIdUtil.getDeviceId() + "_" + System.currentTimeMillis()).toLowerCase();
        GCGlobalConfig.getInstance().setGcSessionId(gcSessionId);
        SharedPrefs.getInstance(FrameworkConfig.SDK_CONFIG_PREFS).put(FrameworkConfig.SESSION_ID_KEY, gcSessionId);
        executeBaseInit(interfaceCallback);
    }

    private void executeBaseInit(final GCInterfaceCallback interfaceCallback) {
        JsonObject jsonObject = super.makePublicParams();
        jsonObject.addProperty("packageName", LogoutUtils.getPackageName());
        // gameVersion must be present in the caller's param. It replaces the value
        // makePublicParams read from global state, which is set from that same param only on the
        // next line.
        jsonObject.addProperty("gameVersion", initJsonObject.get("gameVersion").getAsString());
        jsonObject.addProperty("extra", "");
        GCGlobalGame.getInstance().setGameVersion(initJsonObject.get("gameVersion").getAsString());
        InitClient.getInstance().init(jsonObject, new GCDataCallbackInterface() {
            @Override
            public void onFailed(String errorMsg) {
                GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GCGlobalConfig.getInstance().setIsInitStatus(true);
                        int callbackCode = StatusCodes.codeOne;
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("isOfficial", 1);
                        CodeMsgConfig.getInstance();
                        interfaceCallback.onSuccess(MessageFormatter.format(callbackCode, CodeMsgConfig.getValue(MessageKeys.statusErrorMsg), jsonObject));
                    }
                });
            }

            @Override
            public void onSuccess(String dataStr) {
                final JsonObject dataJson = JsonHelper.getInstance().fromJson(dataStr, JsonObject.class);
                GCLogUtil.log(MessageFormatter.format(StatusCodes.codeZero, CodeMsgConfig.getInstance().getValue(MessageKeys.initSuccessMsg)));
                // The response must hold an object under DATA_EVENT. It becomes the global
                // config bean and is cached in shared preferences as JSON text.
                GCSdkConfigBean sdkConfigBean = (new Gson()).fromJson(dataJson.get(FrameworkConfig.DATA_EVENT), GCSdkConfigBean.class);
                GCGlobalConfig.getInstance().setGCSdkConfigBean(sdkConfigBean);
                SharedPrefs.getInstance(FrameworkConfig.SDK_CONFIG_OFFICIAL_KEY).put(FrameworkConfig.SDK_INIT_CONFIG_OFFICIAL_KEY, dataJson.get(FrameworkConfig.DATA_EVENT).getAsJsonObject().toString());

                // 是否输出loge信息
                if (FrameworkConfig.STATUS_DISABLED.equals(GCGlobalConfig.getInstance().getGCSdkConfigBean().getEnableLocalLog())) {
                    GCLogUtil.getFileLogger().writeLog(FrameworkConfig.localLogSwitch);
                }

                GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GCGlobalConfig.getInstance().setIsInitStatus(true);
                        int callbackCode = StatusCodes.codeZero;
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("isOfficial", 1);
                        CodeMsgConfig.getInstance();
                        interfaceCallback.onSuccess(MessageFormatter.format(callbackCode, CodeMsgConfig.getValue(MessageKeys.initSuccessMsg), jsonObject));
                    }
                });
                // Activation reporting runs after the success callback has been posted; any
                // exception from it is logged and swallowed, so init still counts as done.
                try {
                    new GCDataReportController().dataActivation();
                } catch (Exception e) {
                    GCLogUtil.error(FrameworkConfig.frameworkTag, e);
                    LogUtil.log(MessageFormatter.stackTraceToString(e));
                }
            }
        });
    }
}
