/*
 * Turns each game-facing framework call into work for a controller created for that call. Most
 * methods first store the Activity in the GCGlobalConfig singleton, pack their arguments into a
 * Gson JsonObject, and pass a wrapper callback that forwards onCancel, onSuccess and onFailed
 * unchanged to the caller's GCFrameworkCallback. Calls that show UI are posted with runOnUiThread,
 * while data reports, lifecycle hooks and several queries run on the caller's thread. An exception
 * thrown synchronously by a controller is caught and logged through both GCLogUtil and LogUtil.
 * For most callback methods it also becomes an onFailed built from StatusCodes.codeOne and a
 * localized failure text.
 */
package com.bradaza.gcframework.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.callback.GCADFrameworkCallback;
import com.bradaza.gcframework.callback.GCFrameworkCallback;
import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.StatusCodes;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalUser;
import com.bradaza.gcframework.helper.JsonHelper;
import com.bradaza.gcframework.helper.LogUtil;
import com.bradaza.gcframework.utils.GCCrashUtil;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.MessageFormatter;
import com.bradaza.gcframework.utils.SharedPrefs;
import com.bradaza.gcframework.utils.TimeUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;

import org.json.JSONArray;

/**
 * Concrete GcFramework that keeps no controller between calls; shared state lives in the
 * GCGlobalConfig and GCGlobalUser singletons and in the SDK preferences written by sdkInit.
 */
public class GCFrameworImplements extends GcFramework{

    /**
     * Log configuration captured once at construction; sdkInit is the only place in this class
     * that changes it, setting its switch from FrameworkConfig.logEnabled.
     */
    private GCLogUtil.Config logConfig;

    /**
     * Reads the config on the constructing thread, so sdkInit later changes the same object that
     * GCLogUtil.getConfig returned.
     */
    public GCFrameworImplements() {
        this.logConfig = GCLogUtil.getConfig();
    }

    @Override
    public void checkSensitiveWord(final Activity activity, final String word, final GCFrameworkCallback gcFrameworkCallback) {

        // Set on the calling thread before posting, so the activity is already stored when the
        // Runnable reads it through the controller.
        GCGlobalConfig.getInstance().setActivityContext(activity);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The check itself runs inside the Runnable, so this try guards only the UI-thread
                // work; anything thrown while posting reaches the caller.
                try {
                    //调用敏感词判断
                    new GCCheckSensitiveWordController().checkSensitiveWord(word, new GCInterfaceCallback() {
                        @Override
                        public void onCancel(String msg) {
                            gcFrameworkCallback.onCancel(msg);
                        }
                        @Override
                        public void onSuccess(String msg) {
                            gcFrameworkCallback.onSuccess(msg);
                        }
                        @Override
                        public void onFailed(String msg) {
                            gcFrameworkCallback.onFailed(msg);
                        }
                    });
                } catch (Exception e) {
                    // Logs the exception both under the framework tag and as a full stack-trace
                    // string, the same pair used in every catch below.
                    GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
                    LogUtil.log(MessageFormatter.stackTraceToString(e));
                }
            }
        });
    }

    @Override
    public void checkSingleOrder(Activity activity, final GCFrameworkCallback gcFrameworkCallback) {

        GCGlobalConfig.getInstance().setActivityContext(activity);

        try {
            //调用单笔充值
            new GCCheckSingleOrderController().checkSingleOrder(new GCInterfaceCallback() {
                @Override
                public void onCancel(String msg) {
                    gcFrameworkCallback.onCancel(msg);
                }
                @Override
                public void onSuccess(String msg) {
                    gcFrameworkCallback.onSuccess(msg);
                }
                @Override
                public void onFailed(String msg) {
                    gcFrameworkCallback.onFailed(msg);
                }
            });
        } catch (Exception e) {
            // Failure text is StatusCodes.codeOne formatted with the localized generic failure
            // message from CodeMsgConfig; most callback methods below use this same message.
            gcFrameworkCallback.onFailed(MessageFormatter.format(StatusCodes.codeOne, CodeMsgConfig.getInstance().getValue(MessageKeys.statusFailMsg)));
            GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }
    }

    @Override
    public void guestBindingPhone(Activity activity, final GCFrameworkCallback gcFrameworkCallback) {

        GCGlobalConfig.getInstance().setActivityContext(activity);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // A new controller per call, so any binding progress must be kept by the
                    // controller outside its own instance to survive this call.
                    new GCGuestBindingPhoneController().guestBindingPhone(new GCInterfaceCallback() {
                        @Override
                        public void onCancel(String msg) {
                            gcFrameworkCallback.onCancel(msg);
                        }
                        @Override
                        public void onSuccess(String msg) {
                            gcFrameworkCallback.onSuccess(msg);
                        }
                        @Override
                        public void onFailed(String msg) {
                            gcFrameworkCallback.onFailed(msg);
                        }
                    });

                } catch (Exception e) {
                    gcFrameworkCallback.onFailed(MessageFormatter.format(StatusCodes.codeOne, CodeMsgConfig.getInstance().getValue(MessageKeys.statusFailMsg)));
                    GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
                    LogUtil.log(MessageFormatter.stackTraceToString(e));
                }

            }
        });
    }

    @Override
    public void jumpLeisureSubject(Activity activity) {

        GCGlobalConfig.getInstance().setActivityContext(activity);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    new GCJumpLeisureSubjectController().jumpLeisureSubject();

                } catch (Exception e) {
                    GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
                    LogUtil.log(MessageFormatter.stackTraceToString(e));
                }

            }
        });
    }

    @Override
    public void openForum(Activity activity) {

        GCGlobalConfig.getInstance().setActivityContext(activity);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    new GCOpenForumController().openForum();

                } catch (Exception e) {
                    GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
                    LogUtil.log(MessageFormatter.stackTraceToString(e));
                }

            }
        });
    }

    @Override
    public void queryGift(Activity activity, final String roleId, String serverId, String extra, final GCFrameworkCallback gcFrameworkCallback) {

        GCGlobalConfig.getInstance().setActivityContext(activity);

        try {
            //调用查询礼包码
            new GCQueryGiftController().queryGift(roleId, serverId, extra, new GCInterfaceCallback() {
                @Override
                public void onCancel(String msg) {
                    gcFrameworkCallback.onCancel(msg);
                }
                @Override
                public void onSuccess(String msg) {
                    gcFrameworkCallback.onSuccess(msg);
                }
                @Override
                public void onFailed(String msg) {
                    gcFrameworkCallback.onFailed(msg);
                }
            });
        } catch (Exception e) {
            gcFrameworkCallback.onFailed(MessageFormatter.format(StatusCodes.codeOne, CodeMsgConfig.getInstance().getValue(MessageKeys.statusFailMsg)));
            GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }
    }

    @Override
    public void sdkChannelUidLoginFun(Activity activity, String channelType, String channelUserId, String channelUsername, String gcJsonObjectData, final GCFrameworkCallback gcFrameworkCallback) {

        GCGlobalConfig.getInstance().setActivityContext(activity);

        JsonObject json = new JsonObject();
        json.addProperty("channelType", channelType);
        json.addProperty("channelUserId", channelUserId);
        json.addProperty("channelUsername", channelUsername);
        // Always false on this path; the value travels in the request so uidLogin sees it
        // alongside the channel identity.
        json.addProperty("isFloatAccountSwitch", false);
        // Added as a nested object, not a string, so uidLogin reads its fields directly, e.g.
        // {"loginJsonObject":{"token":"x"}} rather than a quoted copy.
        json.add("loginJsonObject", JsonHelper.getInstance().fromJson(gcJsonObjectData,JsonObject.class));

        try {
            //调用uid登录
            new GCLoginController().uidLogin(json, new GCInterfaceCallback() {
                @Override
                public void onCancel(String msg) {
                    gcFrameworkCallback.onCancel(msg);
                }
                @Override
                public void onSuccess(String msg) {
                    gcFrameworkCallback.onSuccess(msg);
                }
                @Override
                public void onFailed(String msg) {
                    gcFrameworkCallback.onFailed(msg);
                }
            });
        } catch (Exception e) {
            // Prefixes the channel-login text to the generic failure text, so the message names
            // the login step that failed.
            gcFrameworkCallback.onFailed(MessageFormatter.format(StatusCodes.codeOne, CodeMsgConfig.getInstance().getValue(MessageKeys.channelLoginMsg) + CodeMsgConfig.getInstance().getValue(MessageKeys.statusFailMsg)));
            GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }
    }

    @Override
    public void sdkDataActivity(String action, String campaign, String campaignMode, int roleLevel, int vipLevel) {

        JsonObject json = new JsonObject();
        json.addProperty("action", action);
        json.addProperty("campaign", campaign);
        json.addProperty("campaignMode", campaignMode);
        json.addProperty("roleLevel", roleLevel);
        json.addProperty("vipLevel", vipLevel);

        //行为数据上报
        try {
            // A new report controller per call; any batching or queueing would have to be kept by
            // the controller beyond this instance.
            new GCDataReportController().dataActivity(json);
        } catch (Exception e) {
            GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }
    }

    @Override
    public void sdkDataEvent(String eventId, String eventType, String eventData, int roleLevel, int vipLevel) {

        // Logs the raw arguments before building the object, so they show in the log even if the
        // report then throws.
        GCLogUtil.log(eventId,eventType,eventData,roleLevel,vipLevel);

        JsonObject json = new JsonObject();
        json.addProperty("eventId", eventId);
        json.addProperty("eventType", eventType);
        json.addProperty("eventData", eventData);
        json.addProperty("roleLevel", roleLevel);
        json.addProperty("vipLevel", vipLevel);

        //游戏事件数据上报
        try {
            new GCDataReportController().dataEvent(json);
        } catch (Exception e) {
            GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }
    }

    @Override
    public void sdkDataSignIn(String checkLabel, int checkDays, int roleLevel, int vipLevel) {

        JsonObject json = new JsonObject();
        json.addProperty("checkLabel", checkLabel);
        json.addProperty("checkDays", checkDays);
        json.addProperty("roleLevel", roleLevel);
        json.addProperty("vipLevel", vipLevel);

        //游戏签到数据上报
        try {
            new GCDataReportController().dataSignIn(json);
        } catch (Exception e) {
            GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }
    }

    @Override
    public void sdkDataTask(String action, String missionId, String reason, int payMoney, String currencyType, int roleLevel, int vipLevel) {

        JsonObject json = new JsonObject();
        json.addProperty("action", action);
        json.addProperty("missionId", missionId);
        json.addProperty("reason", reason);
        json.addProperty("payMoney", payMoney);
        json.addProperty("currencyType", currencyType);
        json.addProperty("roleLevel", roleLevel);
        json.addProperty("vipLevel", vipLevel);

        //游戏任务数据上报
        try {
            new GCDataReportController().dataTask(json);
        } catch (Exception e) {
            GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }

    }

    @Override
    public void sdkDataVirturalProps(String action, String item, long itemNumber, double price, String missionId, int trueCurrency, int roleLevel, int vipLevel) {

        JsonObject json = new JsonObject();
        json.addProperty("action", action);
        json.addProperty("item", item);
        json.addProperty("itemNumber", itemNumber);
        json.addProperty("price", price);
        json.addProperty("missionId", missionId);
        json.addProperty("trueCurrency", trueCurrency);
        json.addProperty("roleLevel", roleLevel);
        json.addProperty("vipLevel", vipLevel);

        //游戏虚拟道具数据上报
        try {
            new GCDataReportController().dataVirturalProps(json);
        } catch (Exception e) {
            GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }

    }

    @Override
    public void sdkDataVirturalVurrency(long currencyAmount, String reason, int roleLevel, int vipLevel) {

        JsonObject json = new JsonObject();
        json.addProperty("currencyAmount", currencyAmount);
        json.addProperty("reason", reason);
        json.addProperty("roleLevel", roleLevel);
        json.addProperty("vipLevel", vipLevel);

        //游戏虚拟货币数据上报上报
        try {
            new GCDataReportController().dataVirturalVurrency(json);
        } catch (Exception e) {
            GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }

    }

    @Override
    public void sdkDeviceLogout(Activity activity, final String gameUserInfoJson, final GCFrameworkCallback gcFrameworkCallback) {

        GCGlobalConfig.getInstance().setActivityContext(activity);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Parsed inside the Runnable on the UI thread, unlike sdkLogout, which parses on
                // the caller's thread before posting.
                final JsonObject gcObject = JsonHelper.getInstance().fromJson(gameUserInfoJson,JsonObject.class);

                try {
                    new GCLoginController().deviceLogout(gcObject, new GCInterfaceCallback() {
                        @Override
                        public void onCancel(String msg) {
                            gcFrameworkCallback.onCancel(msg);
                        }
                        @Override
                        public void onSuccess(String msg) {
                            gcFrameworkCallback.onSuccess(msg);
                        }
                        @Override
                        public void onFailed(String msg) {
                            gcFrameworkCallback.onFailed(msg);
                        }
                    });
                } catch (Exception e) {
                    // Generic codeOne failure only; unlike the login paths, no step-specific
                    // prefix is added here.
                    gcFrameworkCallback.onFailed(MessageFormatter.format(StatusCodes.codeOne, CodeMsgConfig.getInstance().getValue(MessageKeys.statusFailMsg)));
                    GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
                    LogUtil.log(MessageFormatter.stackTraceToString(e));
                }
            }
        });
    }

    @Override
    public void sdkFlushGameUserInfo(String type, final String gcJsonObjectData) {

        // Writes both inputs to standard output, separate from GCLogUtil, so they appear whatever
        // the log switch is.
        System.out.println("sdkFlushGameUserInfo type:" + type);
        System.out.println("sdkFlushGameUserInfo gameUserInfoJson:" + gcJsonObjectData);
        final JsonObject data = JsonHelper.getInstance().fromJson(gcJsonObjectData,JsonObject.class);
        // addProperty replaces an existing member of that name, so the type always wins: with type
        // "levelUp", an ACTION_KEY already in the JSON is overwritten with "levelUp".
        data.addProperty(FrameworkConfig.ACTION_KEY, type);
        try {
            //游戏用户信息更新
            new GCGameUserController().flushGameUserInfo(data);

        } catch (Exception e) {
            GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }
    }

    @Override
    public void sdkGameRoleLogin(String gcJsonObjectData) {

        System.out.println("sdkGameRoleLogin:" + gcJsonObjectData);

        final JsonObject data = JsonHelper.getInstance().fromJson(gcJsonObjectData,JsonObject.class);

        try {
            //调用游戏角色登陆
            new GCLoginController().gameRoleLogin(data);
        } catch (Exception e) {
            GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }

    }

    @Override
    public void sdkGetAvatar(Activity activity, final String roleIds, final GCFrameworkCallback gcFrameworkCallback) {

        GCGlobalConfig.getInstance().setActivityContext(activity);

        JsonObject data = new JsonObject();
        data.addProperty("roleIds", roleIds);

        try {
            //获取头像
            new GCAvatarController().getAvatar(data, new GCInterfaceCallback() {
                @Override
                public void onCancel(String msg) {
                    gcFrameworkCallback.onCancel(msg);
                }
                @Override
                public void onSuccess(String msg) {
                    gcFrameworkCallback.onSuccess(msg);
                }
                @Override
                public void onFailed(String msg) {
                    gcFrameworkCallback.onFailed(msg);
                }
            });
        } catch (Exception e) {
            gcFrameworkCallback.onFailed(MessageFormatter.format(StatusCodes.codeOne, CodeMsgConfig.getInstance().getValue(MessageKeys.statusFailMsg)));
            GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }
    }

    @Override
    public String sdkGetChannelId() {

        String channelId = GCGlobalConfig.getInstance().getChannelId();

        // TextUtils.isEmpty is also true for null, so both null and an empty id lead to
        // initParams.
        if (channelId == null || TextUtils.isEmpty(channelId)) {
            GCGlobalConfig.getInstance().initParams();
            channelId = GCGlobalConfig.getInstance().getChannelId();
        }

        return channelId;
    }

    @Override
    public void sdkGetServerList(Activity activity, final GCFrameworkCallback gcFrameworkCallback) {

        GCLogUtil.log("game call gcframework sdkGetServerList begin");

        GCGlobalConfig.getInstance().setActivityContext(activity);

        try {
            new GCServerListController().getServerList(new GCInterfaceCallback() {
                @Override
                public void onCancel(String msg) {
                    // Each outcome is logged with the message appended straight after the label,
                    // then forwarded unchanged.
                    GCLogUtil.log("game call gcframework sdkGetServerList onCancel" + msg);
                    gcFrameworkCallback.onCancel(msg);
                }
                @Override
                public void onSuccess(String msg) {
                    GCLogUtil.log("game call gcframework sdkGetServerList onSuccess" + msg);
                    gcFrameworkCallback.onSuccess(msg);
                }
                @Override
                public void onFailed(String msg) {
                    GCLogUtil.log("game call gcframework sdkGetServerList onFailed" + msg);
                    gcFrameworkCallback.onFailed(msg);
                }
            });
        } catch (Exception e) {
            gcFrameworkCallback.onFailed(MessageFormatter.format(StatusCodes.codeOne, CodeMsgConfig.getInstance().getValue(MessageKeys.statusFailMsg)));
            GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }
    }

    @Override
    public void sdkGameUpdate(Activity activity, final GCFrameworkCallback gcFrameworkCallback) {

        GCLogUtil.log("game call gcframework sdkGameUpdate begin");

        GCGlobalConfig.getInstance().setActivityContext(activity);

        try {
            new GCGameUpdateController().gameUpdate(new GCInterfaceCallback() {
                @Override
                public void onCancel(String msg) {
                    gcFrameworkCallback.onCancel(msg);
                }
                @Override
                public void onSuccess(String msg) {
                    gcFrameworkCallback.onSuccess(msg);
                }
                @Override
                public void onFailed(String msg) {
                    gcFrameworkCallback.onFailed(msg);
                }
            });
        } catch (Exception e) {
            gcFrameworkCallback.onFailed(MessageFormatter.format(StatusCodes.codeOne, CodeMsgConfig.getInstance().getValue(MessageKeys.statusFailMsg)));
            GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }
    }

    @Override
    public boolean sdkGetShareStatus() {
        try {
            return Boolean.parseBoolean(new GCShareController().getShareStatus());
        } catch (Exception e) {
            GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }
        return false;
    }

    @Override
    public void sdkInit(Activity activity, final String gameId, final String gameVersion, final int orientation, final String lang, final GCFrameworkCallback gcFrameworkCallback) {

        GCGlobalConfig.getInstance().setActivityContext(activity);

        // Calls through the GcFramework singleton rather than this object, so the crash hook is
        // installed by whatever instance getInstance returns.
        GcFramework.getInstance().sdkInitCrash();
        this.logConfig.setLogSwitch(FrameworkConfig.logEnabled);

        // Start time is stored in GCGlobalUser first and then read back for the preference write,
        // so both places hold the same value.
        GCGlobalUser.getInstance().setGcStartGameTime(TimeUtil.getCurrentTime());
        // Saves the SDK version and start time to the SDK config preferences, where they outlive
        // this process.
        SharedPrefs.getInstance(FrameworkConfig.SDK_CONFIG_PREFS).put(FrameworkConfig.SDK_VERSION_KEY, FrameworkConfig.sdkVersion);
        SharedPrefs.getInstance(FrameworkConfig.SDK_CONFIG_PREFS).put(FrameworkConfig.SDK_START_TIME_KEY, GCGlobalUser.getInstance().getGcStartGameTime());

        final JsonObject gcObject = new JsonObject();
        // Values are parsed as JSON text, not added as strings, so orientation becomes a JSON
        // number: 1 gives 1, not "1". Parsing happens before the try, so a parse failure reaches
        // the caller, not onFailed.
        gcObject.add("gameVersion", new JsonParser().parse(gameVersion));
        gcObject.add("orientation", new JsonParser().parse(String.valueOf(orientation)));
        gcObject.add("lang", new JsonParser().parse(lang));

        try {
            GCLogUtil.log("game call gcframework init begin");
            // Created on the caller's thread and captured as final by the Runnable, so the same
            // instance later runs init on the UI thread.
            final GCInitController gcInitController = new GCInitController();

            // This try covers creating the controller and posting; init itself runs later on the
            // UI thread, outside this catch.
            activity.runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    gcInitController.init(gcObject, new GCInterfaceCallback() {
                        @Override
                        public void onCancel(String msg) {
                            GCLogUtil.log("game call gcframework init onCancel" + msg);
                            gcFrameworkCallback.onCancel(msg);
                        }

                        @Override
                        public void onSuccess(String msg) {
                            GCLogUtil.log("game call gcframework init onSuccess" + msg);
                            gcFrameworkCallback.onSuccess(msg);
                        }

                        @Override
                        public void onFailed(String msg) {
                            GCLogUtil.log("game call gcframework init onFailed" + msg);
                            gcFrameworkCallback.onFailed(msg);
                        }
                    });
                }});
        } catch (Exception e) {
            // Prefixes the channel-init text to the generic failure text.
            gcFrameworkCallback.onFailed(MessageFormatter.format(StatusCodes.codeOne, CodeMsgConfig.getInstance().getValue(MessageKeys.channelInitMsg) + CodeMsgConfig.getInstance().getValue(MessageKeys.statusFailMsg)));
            GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }
    }

    @Override
    public void sdkLogin(Activity activity, final String loginType, final GCFrameworkCallback gcFrameworkCallback) {

        GCLogUtil.log("game call gcframework sdkLogin begin");

        GCGlobalConfig.getInstance().setActivityContext(activity);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                JsonObject json = new JsonObject();
                // The login type travels under FrameworkConfig.LOGIN_TYPE_KEY, so the key name is
                // kept in one shared constant.
                json.addProperty(FrameworkConfig.LOGIN_TYPE_KEY, loginType);

                try {
                    //调用登录
                    new GCLoginController().login(json, new GCInterfaceCallback() {
                        @Override
                        public void onCancel(String msg) {
                            GCLogUtil.log("game call gcframework sdkLogin onCancel" + msg);
                            gcFrameworkCallback.onCancel(msg);
                        }
                        @Override
                        public void onSuccess(String msg) {
                            GCLogUtil.log("game call gcframework sdkLogin onSuccess" + msg);
                            gcFrameworkCallback.onSuccess(msg);
                        }
                        @Override
                        public void onFailed(String msg) {
                            GCLogUtil.log("game call gcframework sdkLogin onFailed" + msg);
                            gcFrameworkCallback.onFailed(msg);
                        }
                    });
                } catch (Exception e) {
                    // Like channel UID login, the failure message names the login step before the
                    // generic failure text.
                    gcFrameworkCallback.onFailed(MessageFormatter.format(StatusCodes.codeOne, CodeMsgConfig.getInstance().getValue(MessageKeys.channelLoginMsg) + CodeMsgConfig.getInstance().getValue(MessageKeys.statusFailMsg)));
                    GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
                    LogUtil.log(MessageFormatter.stackTraceToString(e));
                }
            }
        });
    }

    @Override
    public void sdkLogout(Activity activity, final String gcJsonObjectData, final GCFrameworkCallback gcFrameworkCallback) {

        GCGlobalConfig.getInstance().setActivityContext(activity);

        final JsonObject gcObject = JsonHelper.getInstance().fromJson(gcJsonObjectData,JsonObject.class);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    new GCLoginController().logout(gcObject, new GCInterfaceCallback() {
                        @Override
                        public void onCancel(String msg) {
                            gcFrameworkCallback.onCancel(msg);
                        }
                        @Override
                        public void onSuccess(String msg) {
                            gcFrameworkCallback.onSuccess(msg);
                        }
                        @Override
                        public void onFailed(String msg) {
                            gcFrameworkCallback.onFailed(msg);
                        }
                    });
                } catch (Exception e) {
                    gcFrameworkCallback.onFailed(MessageFormatter.format(StatusCodes.codeOne, CodeMsgConfig.getInstance().getValue(MessageKeys.statusFailMsg)));
                    GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
                    LogUtil.log(MessageFormatter.stackTraceToString(e));
                }
            }
        });
    }

    @Override
    public void sdkMashupShare(Activity activity, final String targetUrl, final String imagePath, final String title, final String description, final String extInfo, final GCFrameworkCallback gcFrameworkCallback) {

        try{
            // getMethod needs these exact declared types, so the first must stay Context; the
            // activity in params is accepted because invoke allows a subclass argument.
            final Class TemplateParams[] = {Context.class, String.class, String.class,String.class, String.class, String.class, GCInterfaceCallback.class};

            // Values line up one-to-one with TemplateParams; the last is a wrapper that relays
            // share outcomes to the caller's callback.
            final Object params[] = {activity, targetUrl, imagePath, title, description, extInfo, new GCInterfaceCallback() {
                @Override
                public void onCancel(String msg) {
                    gcFrameworkCallback.onCancel(msg);
                }
                @Override
                public void onSuccess(String msg) {
                    gcFrameworkCallback.onSuccess(msg);
                }
                @Override
                public void onFailed(String msg) {
                    gcFrameworkCallback.onFailed(msg);
                }
            }};

            // If the share module is not packaged, Class.forName throws ClassNotFoundException
            // here, and the outer catch reports onFailed.
            Class GCSDKShareClass = Class.forName("com.bradaza.share.GCSDKShare");

            // getInstance is static, so invoke gets null as its receiver.
            final Object instance = GCSDKShareClass.getMethod("getInstance").invoke(null);

            // Looked up on the runtime class of the returned instance, which may differ from the
            // class loaded above.
            final Method gcSDKShareMethod = instance.getClass().getMethod("gcShare", TemplateParams);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An exception here is only printed, so the caller's callback is not
                        // called from this catch.
                        gcSDKShareMethod.invoke(instance, params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e){
            // Reports through MessageFormatter.handleException with code2000, not through the tag
            // logger used by the other methods.
            gcFrameworkCallback.onFailed(MessageFormatter.format(StatusCodes.codeOne, CodeMsgConfig.getInstance().getValue(MessageKeys.statusFailMsg)));
            MessageFormatter.handleException(StatusCodes.code2000,e);
        }
    }

    @Override
    public void sdkOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        GCGlobalConfig.getInstance().setActivityContext(activity);
        try {
            new GCActivityLifeCycleController().onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }
    }

    @Override
    public void sdkOnCreate(Activity activity) {
        GCGlobalConfig.getInstance().setActivityContext(activity);
        try {
            new GCActivityLifeCycleController().onCreate();
        } catch (Exception e) {
            GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }
    }

    @Override
    public void sdkOnDestroy(Activity activity) {
        GCGlobalConfig.getInstance().setActivityContext(activity);
        try {
            new GCActivityLifeCycleController().onDestroy();
        } catch (Exception e) {
            GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }
    }

    @Override
    public void sdkOnNewIntent(Activity activity, Intent intent) {
        GCGlobalConfig.getInstance().setActivityContext(activity);
        try {
            new GCActivityLifeCycleController().onNewIntent(intent);
        } catch (Exception e) {
            GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }
    }

    @Override
    public void sdkOnPause(Activity activity) {
        GCGlobalConfig.getInstance().setActivityContext(activity);
        try {
            new GCActivityLifeCycleController().onPause();
        } catch (Exception e) {
            GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }
    }

    @Override
    public void sdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        GCGlobalConfig.getInstance().setActivityContext(activity);
        try {
            new GCActivityLifeCycleController().onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }
    }

    @Override
    public void sdkOnRestart(Activity activity) {
        GCGlobalConfig.getInstance().setActivityContext(activity);
        try {
            new GCActivityLifeCycleController().onRestart();
        } catch (Exception e) {
            GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }
    }

    @Override
    public void sdkOnResume(Activity activity) {
        GCGlobalConfig.getInstance().setActivityContext(activity);
        try {
            new GCActivityLifeCycleController().onResume();
        } catch (Exception e) {
            GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }
    }

    @Override
    public void sdkOnStart(Activity activity) {
        GCGlobalConfig.getInstance().setActivityContext(activity);
        try {
            new GCActivityLifeCycleController().onStart();
        } catch (Exception e) {
            GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }
    }

    @Override
    public void sdkOnStop(Activity activity) {
        GCGlobalConfig.getInstance().setActivityContext(activity);
        try {
            new GCActivityLifeCycleController().onStop();
        } catch (Exception e) {
            GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }
    }

    /**
     * Payment. The payload is built on the caller's thread and the controller is called on the UI
     * thread. productName is dereferenced before any try, so a null name throws to the caller.
     */
    @Override
    public void sdkPayment(Activity activity, final String payType, final int payMoney, final String productName, final String productId, final String gameExtraData, final String gameUserInfoJson, final GCFrameworkCallback gcFrameworkCallback) {

        // The begin marker comes before any argument is touched, so it is logged even if the
        // payload build then throws.
        GCLogUtil.log("game call gcframework sdkPayment begin");

        GCGlobalConfig.getInstance().setActivityContext(activity);

        final JsonObject gcObject = new JsonObject();
        gcObject.addProperty(FrameworkConfig.PAY_TYPE_KEY, payType);
        gcObject.addProperty("payMoney", payMoney);
        // The pattern \s* removes every whitespace character, so "Gold Pack 60" becomes
        // "GoldPack60"; its empty matches add nothing.
        gcObject.addProperty("productName", productName.replaceAll("\\s*",""));
        gcObject.addProperty("productId", productId);
        gcObject.addProperty("gameExtraData", gameExtraData);
        gcObject.addProperty("gameUserInfoJson", gameUserInfoJson);

        // Logs the name both before and after whitespace removal, so the two forms can be compared
        // in the log.
        GCLogUtil.log("payType:" + payType + "--payMoney:"+ payMoney + "--productName:"+ productName + "--productName:"+ productName.replaceAll("\\s*","") + "--productId:"+ productId + "--gameExtraData:"+ gameExtraData + "--gameUserInfoJson:"+ gameUserInfoJson );
        GCLogUtil.log("sdkPayment json:" + gcObject);

        // The payload is final and captured, so the UI-thread Runnable sends exactly what was
        // built and logged above.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run() {
                try {
                    //调用支付
                    new GCPayController().payment(gcObject, new GCInterfaceCallback() {
                        @Override
                        public void onCancel(String msg) {
                            GCLogUtil.log("game call gcframework sdkPayment onCancel" + msg);
                            gcFrameworkCallback.onCancel(msg);
                        }
                        @Override
                        public void onSuccess(String msg) {
                            GCLogUtil.log("game call gcframework sdkPayment onSuccess" + msg);
                            gcFrameworkCallback.onSuccess(msg);
                        }
                        @Override
                        public void onFailed(String msg) {
                            GCLogUtil.log("game call gcframework sdkPayment onFailed" + msg);
                            gcFrameworkCallback.onFailed(msg);
                        }
                    });

                } catch (Exception e) {
                    // Generic codeOne failure; no payment-specific prefix is added.
                    gcFrameworkCallback.onFailed(MessageFormatter.format(StatusCodes.codeOne, CodeMsgConfig.getInstance().getValue(MessageKeys.statusFailMsg)));
                    GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
                    LogUtil.log(MessageFormatter.stackTraceToString(e));
                }
            }
        });


    }

    @Override
    public void sdkRedeemCode(Activity activity, String code, final GCFrameworkCallback gcFrameworkCallback) {

        GCGlobalConfig.getInstance().setActivityContext(activity);

        JsonObject param = new JsonObject();
        param.addProperty("sdkRedeemCode", code);

        try {
            //调用兑换码兑换
            new GCRedeemCodeController().redeemCode(param, new GCInterfaceCallback() {
                @Override
                public void onCancel(String msg) {
                    gcFrameworkCallback.onCancel(msg);
                }
                @Override
                public void onSuccess(String msg) {
                    gcFrameworkCallback.onSuccess(msg);
                }
                @Override
                public void onFailed(String msg) {
                    gcFrameworkCallback.onFailed(msg);
                }
            });
        } catch (Exception e) {
            gcFrameworkCallback.onFailed(MessageFormatter.format(StatusCodes.codeOne, CodeMsgConfig.getInstance().getValue(MessageKeys.statusFailMsg)));
            GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }
    }

    @Override
    public void sdkSetFloatAccountChangeCallback(final GCFrameworkCallback gcFrameworkCallback) {

        GCLogUtil.log("game call gcframework sdkSetFloatAccountChangeCallback begin");
        try {
            //切换浮动账户回调函数注册
            new GCLoginController().setFloatAccountChangeCallback(new GCInterfaceCallback() {
                @Override
                public void onCancel(String msg) {
                    gcFrameworkCallback.onCancel(msg);
                }
                @Override
                public void onSuccess(String msg) {
                    gcFrameworkCallback.onSuccess(msg);
                }
                @Override
                public void onFailed(String msg) {
                    gcFrameworkCallback.onFailed(msg);
                }
            });

        } catch (Exception e) {
            gcFrameworkCallback.onFailed(MessageFormatter.format(StatusCodes.codeOne, CodeMsgConfig.getInstance().getValue(MessageKeys.statusFailMsg)));
            GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }
    }

    @Override
    public void sdkSetFloatLogoutCallback(final GCFrameworkCallback gcFrameworkCallback) {

        GCLogUtil.log("game call gcframework sdkSetFloatLogoutCallback begin");
        try {
            //浮动账户登出回调函数注册
            new GCLoginController().setFloatLogoutCallback(new GCInterfaceCallback() {
                @Override
                public void onCancel(String msg) {
                    gcFrameworkCallback.onCancel(msg);
                }
                @Override
                public void onSuccess(String msg) {
                    gcFrameworkCallback.onSuccess(msg);
                }
                @Override
                public void onFailed(String msg) {
                    gcFrameworkCallback.onFailed(msg);
                }
            });

        } catch (Exception e) {
            gcFrameworkCallback.onFailed(MessageFormatter.format(StatusCodes.codeOne, CodeMsgConfig.getInstance().getValue(MessageKeys.statusFailMsg)));
            GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }
    }

    @Override
    public void sdkShare(Activity activity, final String targetUrl, final String imagePath, final String title, final String description, final String extInfo, final GCFrameworkCallback gcFrameworkCallback) {

        GCGlobalConfig.getInstance().setActivityContext(activity);

        final JsonObject gcObject = new JsonObject();
        // Each value is added as a string property; a null stays a JSON null member.
        gcObject.addProperty("targetUrl", targetUrl);
        gcObject.addProperty("imagePath", imagePath);
        gcObject.addProperty("title", title);
        gcObject.addProperty("description", description);
        gcObject.addProperty("extInfo", extInfo);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    new GCShareController().share(gcObject, new GCInterfaceCallback() {
                        @Override
                        public void onCancel(String msg) {
                            gcFrameworkCallback.onCancel(msg);
                        }
                        @Override
                        public void onSuccess(String msg) {
                            gcFrameworkCallback.onSuccess(msg);
                        }
                        @Override
                        public void onFailed(String msg) {
                            gcFrameworkCallback.onFailed(msg);
                        }
                    });
                } catch (Exception e) {
                    gcFrameworkCallback.onFailed(MessageFormatter.format(StatusCodes.codeOne, CodeMsgConfig.getInstance().getValue(MessageKeys.statusFailMsg)));
                    GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
                    LogUtil.log(MessageFormatter.stackTraceToString(e));
                }
            }
        });
    }

    @Override
    public void sdkShowQuestionnaire(Activity activity) {

        GCGlobalConfig.getInstance().setActivityContext(activity);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    new GCShowQuestionnaireController().showQuestionnaire();
                } catch (Exception e) {
                    GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
                    LogUtil.log(MessageFormatter.stackTraceToString(e));
                }
            }
        });
    }

    @Override
    public void sdkUploadAvatar(Activity activity, final GCFrameworkCallback gcFrameworkCallback) {


        GCGlobalConfig.getInstance().setActivityContext(activity);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    new GCAvatarController().setAvatar(new GCInterfaceCallback() {
                        @Override
                        public void onCancel(String msg) {
                            gcFrameworkCallback.onCancel(msg);
                        }
                        @Override
                        public void onSuccess(String msg) {
                            gcFrameworkCallback.onSuccess(msg);
                        }
                        @Override
                        public void onFailed(String msg) {
                            gcFrameworkCallback.onFailed(msg);
                        }
                    });

                } catch (Exception e) {
                    gcFrameworkCallback.onFailed(MessageFormatter.format(StatusCodes.codeOne, CodeMsgConfig.getInstance().getValue(MessageKeys.statusFailMsg)));
                    GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
                    LogUtil.log(MessageFormatter.stackTraceToString(e));
                }

            }
        });
    }

    @Override
    public void showAd(Activity activity, final String adType, final String gamepositionsId, final GCADFrameworkCallback gcADFrameworkCallback) {

        GCGlobalConfig.getInstance().setActivityContext(activity);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    new GCADController().showAd(adType, gamepositionsId, gcADFrameworkCallback);

                } catch (Exception e) {
                    // The ad callback has no status-message form, so a synchronous failure is
                    // reported as onAdError with code 0 and message "0".
                    gcADFrameworkCallback.onAdError(0, "0");
                    GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
                    LogUtil.log(MessageFormatter.stackTraceToString(e));
                }
            }
        });
    }

    @Override
    public void simcityArchiv(Activity activity, String channelId, String serverId, long roleId, int archivLevel, int vipLevel) {

        try {
            //simcity 归档
            new GCSimcityController().simcityArchiv(channelId, serverId, roleId, archivLevel, vipLevel);
        } catch (Exception e) {
            GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }
    }

    @Override
    public void simcityEvent(Activity activity, String appId, String gameId, String uid, String channelId, String serverId, String serverName, String deviceType, String deviceOs, String deviceSn, String eventId, String eventName, String eventTime, String eventContent, String network, String eventFlag, String isCross, String extInfo, JSONArray roleInfo, int duration, String entityId) {

        try {
            //simcity事件
            new GCSimcityController().simcityEvent(appId, gameId, uid, channelId, serverId, serverName, deviceType, deviceOs, deviceSn, eventId, eventName, eventTime, eventContent, network, eventFlag, isCross, extInfo, roleInfo, duration, entityId);
        } catch (Exception e) {
            GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }
    }

    @Override
    public void userCenter(Activity activity) {

        GCGlobalConfig.getInstance().setActivityContext(activity);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    new GCUserCenterController().userCenter();

                } catch (Exception e) {
                    GCLogUtil.logTag(FrameworkConfig.frameworkTag, e);
                    LogUtil.log(MessageFormatter.stackTraceToString(e));
                }

            }
        });
    }

    @Override
    public void sdkInitCrash() {
        GCCrashUtil.init(new GCCrashUtil.OnCrashListener() {
            @Override
            public void onCrash(String crashReport , Throwable e) {
                GCLogUtil.log(crashReport);
                LogUtil.log(crashReport);
            }
        });
    }
}
