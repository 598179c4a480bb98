/*
 * Runs the SDK account lifecycle: a login picks a channel adapter from the map held in global
 * config and runs its channel login, then binds that channel identity to a framework account
 * through AccountClient; logout, device exit and the floating-window hooks pass the request on to
 * the channel adapters. State is shared through the singletons GCGlobalUser, GCGlobalGame and
 * GCGlobalOrder, and through the static channelName. login and uidLogin set channelName and logout
 * reads it, so a logout needs an earlier login or uidLogin. A successful bind stores the session,
 * queues a database write, writes shared preferences, starts the heartbeat and reports stage
 * events, while gameRoleLogin and gameRoleLogout report role sessions. Many results reach the game
 * through the activity's UI thread.
 */
package com.bradaza.gcframework.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.bradaza.gcframework.GCChannelBaseAccess;
import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.bean.db.GCDbThreadBean;
import com.bradaza.gcframework.bean.db.GCDbUserBean;
import com.bradaza.gcframework.callback.GCChannelLoginCallback;
import com.bradaza.gcframework.callback.GCChannelLogoutCalback;
import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.StatusCodes;
import com.bradaza.gcframework.network.AccountClient;
import com.bradaza.gcframework.db.DbManager;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcframework.global.GCGlobalOrder;
import com.bradaza.gcframework.global.GCGlobalUser;
import com.bradaza.gcframework.global.GCTimeDetectionGlobalManager;
import com.bradaza.gcframework.helper.DialogHelper;
import com.bradaza.gcframework.helper.JsonHelper;
import com.bradaza.gcframework.helper.LogUtil;
import com.bradaza.gcframework.logsend.DbActionThread;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.IpUtil;
import com.bradaza.gcframework.utils.JsonUtil;
import com.bradaza.gcframework.utils.MessageFormatter;
import com.bradaza.gcframework.utils.SharedPrefs;
import com.bradaza.gcframework.view.ProgressDialogManager;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * channelName is static, so every instance of this controller sees the same current channel;
 * gcChannelBaseList maps channel names to adapters and is replaced in the constructor with the map
 * from GCGlobalConfig.
 */
public class GCLoginController extends GCBaseController {
    // 当前渠道
    static String channelName;
    // 当前包含的渠道
    Map<String, GCChannelBaseAccess> gcChannelBaseList = new HashMap<>();

    /**
     * The constructor is package-private, so only code in this package can create a controller.
     */
    GCLoginController() {
        // This replaces the empty HashMap from the field initializer with the global map, which
        // may be null or empty; each public method below tests for null, and most also test for
        // size > 0, before it touches the map.
        gcChannelBaseList = GCGlobalConfig.getInstance().getGCChannelBaseAccessList();
    }

    /**
     * 使用渠道帐号绑定接口
     *
     * @param channelType 渠道
     * @param jsonObject  渠道参数
     * @param callback    回调接口
     */
    public void bindGCAccount(final String channelType, final JsonObject jsonObject, final GCInterfaceCallback callback) {
        // 显示loading
        ProgressDialogManager.getInstance().show(GCGlobalConfig.getInstance().getActivityContext());

        // 构建公共参数
        final JsonObject object = super.makePublicParams();
        // The request body starts from the public parameters of GCBaseController and adds the
        // channel server version and channel type; the channelUserId and channelUsername keys must
        // exist in jsonObject, because Gson's get returns null for a missing key before isJsonNull
        // is called.
        object.addProperty("channelServerVersion", GCGlobalConfig.getInstance().getChannelServerVersion());
        // 渠道类型
        object.addProperty("channelType", channelType);
        // 渠道登陆获取参数
        JsonObject loginJsonObject;
        // loginJsonObject is optional; when present it must be a JSON object, and it is both
        // searched for payInfo and sent to the server as "extra". When it is absent, "extra" is
        // added as null.
        if (JsonUtil.isNotNull(jsonObject.get("loginJsonObject"))) {
            loginJsonObject = jsonObject.get("loginJsonObject").getAsJsonObject();
        } else {
            loginJsonObject = null;
        }
        // 支付单
        if (JsonUtil.isNotNull(loginJsonObject) && loginJsonObject.has("payInfo")) {
            // The payInfo object becomes the login order info in GCGlobalOrder; a successful bind
            // that returns "age" later adds that field to this same object.
            GCGlobalOrder.getInstance().setLoginOrderInfo(loginJsonObject.get("payInfo").getAsJsonObject());
        }
        // 设置渠道用户ID
        String channelUserId = "";
        // A JSON null for the user id or user name is sent as an empty string rather than dropped.
        if (!jsonObject.get("channelUserId").isJsonNull()) {
            channelUserId = jsonObject.get("channelUserId").getAsString();
        }
        String channelUsername = "";
        if (!jsonObject.get("channelUsername").isJsonNull()) {
            channelUsername = jsonObject.get("channelUsername").getAsString();
        }
        // The outgoing key is channelUserName with a capital N, while the input key read above is
        // channelUsername.
        object.addProperty("channelUserId", channelUserId);
        // 设置渠道用户名称
        object.addProperty("channelUserName", channelUsername);
        // 设置渠道返回参数
        object.add("extra", loginJsonObject);
        object.addProperty("ip", IpUtil.getIp(true));

        // bindAccount replies asynchronously; onSuccess gets the raw response string, and onFailed
        // gets a transport-level failure whose text is passed to the game unchanged.
        AccountClient.getInstance().bindAccount(object, new GCDataCallbackInterface() {
            @Override
            public void onSuccess(final String result) {
                // The progress dialog shown at the start is closed before any branching, so it
                // closes on every server reply; onFailed closes it as well.
                ProgressDialogManager.getInstance().dismiss(GCGlobalConfig.getInstance().getActivityContext());

                // The response must parse to an object with an integer errCode and a string msg;
                // both branches read msg when they build the message for the game.
                final JsonObject resultJsonObject = JsonHelper.getInstance().fromJson(result, JsonObject.class);
                // Any positive errCode counts as a failure, for example 10018; an errCode of 0 or
                // below goes to the success branch, which still needs the expected fields.
                if (resultJsonObject.get("errCode").getAsInt() > 0) {
                    // The failure handling is posted to the UI thread because it may build a Toast
                    // or an AlertDialog, and because the game's callback is expected there.
                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty default lets every has() check below fall through to its
                            // default when the server sends no event payload.
                            JsonObject eventJsonObject = new JsonObject();

                            // The event payload must be a JSON object when present, or
                            // getAsJsonObject throws.
                            if (resultJsonObject.has(FrameworkConfig.DATA_EVENT)) {
                                eventJsonObject = resultJsonObject.get(FrameworkConfig.DATA_EVENT).getAsJsonObject();
                            }

                            // 获取登录提示信息
                            String loginDisableMsg = "";
                            String loginDisableTitle = "";
                            // If reading either string throws, the message becomes the
                            // account-exception text. When the message itself fails to read, the
                            // title stays empty; when only the title fails, the message that was
                            // already read is replaced.
                            if (eventJsonObject.has("loginDisableMsg")) {
                                try {
                                    loginDisableMsg = eventJsonObject.get("loginDisableMsg").getAsString();

                                    // 获取登录提示标题
                                    if (eventJsonObject.has("loginDisableTitle")) {
                                        loginDisableTitle = eventJsonObject.get("loginDisableTitle").getAsString();
                                    } else {
                                        loginDisableTitle = CodeMsgConfig.getInstance().getValue(MessageKeys.dialogWarningTitleMsg);
                                    }
                                } catch (Exception e) {
                                    loginDisableMsg = CodeMsgConfig.getInstance().getValue(MessageKeys.textAccountExceptionMsg);
                                    e.printStackTrace();
                                }
                            }

                            // 获取提示模式
                            String promptMode = "NoMsg";
                            // The prompt mode comparison is case-sensitive: only "Dialog" and
                            // "Toast" have effect, and any other value, including the default
                            // "NoMsg", fails with no visible prompt.
                            if (eventJsonObject.has("promptMode")) {
                                promptMode = eventJsonObject.get("promptMode").getAsString();
                            }

                            // The failure text sent to the game is built from codeOne and the
                            // server's msg, not from the disable message shown to the user.
                            final String failMsg = MessageFormatter.format(StatusCodes.codeOne, resultJsonObject.get("msg").getAsString());
                            if ("Dialog".equals(promptMode)) {
                                // The dialog cannot be cancelled, so the OK button is the only way
                                // to close it, and onFailed runs only after the tap. The stage
                                // event and gcOpenId recording below run at once, without waiting
                                // for the tap.
                                new AlertDialog.Builder(GCGlobalConfig.getInstance().getActivityContext()).setTitle(loginDisableTitle).setMessage(loginDisableMsg).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        callback.onFailed(failMsg);
                                    }
                                }).create().show();
                            } else if ("Toast".equals(promptMode)) {
                                // In Toast mode the toast is shown and the failure is delivered
                                // straight away, without waiting.
                                Toast.makeText(GCGlobalConfig.getInstance().getActivityContext(), loginDisableMsg, Toast.LENGTH_LONG).show();
                                callback.onFailed(failMsg);
                            } else {
                                callback.onFailed(failMsg);
                            }

                            // Stage 700 is reported with FLAG_ON for a failed bind and with
                            // FLAG_OFF for a successful one. Every exit path of bindGCAccount
                            // sends one of these.
                            JsonObject stageEventJson = new JsonObject();
                            stageEventJson.addProperty("eventValue01", FrameworkConfig.STAGE_CODE_700);
                            stageEventJson.addProperty("eventValue02", FrameworkConfig.FLAG_ON);
                            // The trailing zeros fill the two numeric slots that gameRoleLogin
                            // fills with the user level and VIP level.
                            GcFramework.getInstance().sdkDataEvent(FrameworkConfig.EVENT_CODE_LOGIN_C, "0", stageEventJson.toString(), 0, 0);

                            // 记录gcOpenId
                            if (eventJsonObject.has("gcOpenId")) {
                                // A gcOpenId in a failed response is still stored globally, but
                                // the login flag and the other user fields are left unchanged.
                                GCGlobalUser.getInstance().setGcOpenid(eventJsonObject.get("gcOpenId").getAsString());
                            }

                            // 统计设备ID的状态
                            if (resultJsonObject.get("errCode").getAsInt() == 10018) {
                                JsonObject deviceEventJson = new JsonObject();
                                deviceEventJson.addProperty("eventValue01", 1);
                                deviceEventJson.addProperty("eventValue02", "a1");
                                GcFramework.getInstance().sdkDataEvent("c01006", "0", deviceEventJson.toString(), 0, 0);
                            } else if (resultJsonObject.get("errCode").getAsInt() == 47 || resultJsonObject.get("errCode").getAsInt() == 48) {
                                JsonObject deviceEventJson = new JsonObject();
                                deviceEventJson.addProperty("eventValue01", 2);
                                deviceEventJson.addProperty("eventValue02", "b1");
                                GcFramework.getInstance().sdkDataEvent("c01006", "0", deviceEventJson.toString(), 0, 0);
                            }
                        }
                    });
                } else {
                    // The success branch needs a DATA_EVENT object in the response; it is final so
                    // the UI-thread runnable below can read it.
                    final JsonObject returnObject = resultJsonObject.get(FrameworkConfig.DATA_EVENT).getAsJsonObject();

                    // 检测返回的字段
                    if (returnObject.has("gcOpenId") && returnObject.has("gcUserName") && returnObject.has("gcToken")) {
                        // isFloatAccountSwitch must be present as a boolean: login passes false,
                        // the floating-window account switch passes true, and uidLogin relies on
                        // its caller to supply it.
                        if (jsonObject.get("isFloatAccountSwitch").getAsBoolean()) {
                            // 切换账号时需要登出的角色信息
                            JsonObject gameRoleLogoutJsonObject = new JsonObject();
                            // The outgoing role is captured from GCGlobalGame before the new
                            // account replaces anything, so the logout event describes the role
                            // that was playing.
                            gameRoleLogoutJsonObject.addProperty("roleId", GCGlobalGame.getInstance().getRoleId());
                            gameRoleLogoutJsonObject.addProperty("roleName", GCGlobalGame.getInstance().getRoleName());
                            gameRoleLogoutJsonObject.addProperty("userLevel", GCGlobalGame.getInstance().getUserLevel());
                            gameRoleLogoutJsonObject.addProperty("gameServerId", GCGlobalGame.getInstance().getGameServerId());
                            gameRoleLogoutJsonObject.addProperty("gameServerName", GCGlobalGame.getInstance().getGameServerName());
                            gameRoleLogoutJsonObject.addProperty("balance", GCGlobalGame.getInstance().getBalance());
                            gameRoleLogoutJsonObject.addProperty("partyName", GCGlobalGame.getInstance().getPartyName());
                            gameRoleLogoutJsonObject.addProperty("vipLevel", GCGlobalGame.getInstance().getVipLevel());
                            gameRoleLogoutJsonObject.addProperty("roleCTime", GCGlobalGame.getInstance().getRoleCTime());

                            // 角色退出事件
                            gameRoleLogout(gameRoleLogoutJsonObject);
                        }

                        // 设置为登录状态
                        GCGlobalGame.getInstance().setIsLogin(true);

                        // 全局化用户登录信息
                        GCGlobalUser.getInstance().setAccountType(channelType);
                        // The login flag set just above is the one logout checks; the account type
                        // is set to the channelType argument, while the channel name comes from
                        // the static field.
                        GCGlobalUser.getInstance().setGcOpenid(returnObject.get("gcOpenId").getAsString());
                        GCGlobalUser.getInstance().setGcUserName(returnObject.get("gcUserName").getAsString());
                        GCGlobalUser.getInstance().setGcToken(returnObject.get("gcToken").getAsString());
                        if (returnObject.has("age")) {
                            // age is optional; when present it must be numeric.
                            GCGlobalUser.getInstance().setAge(returnObject.get("age").getAsInt());
                        }
                        // sdkSessionId is read without a has() check, so the success response must
                        // carry it.
                        GCGlobalUser.getInstance().setSdkSessionId(returnObject.get("sdkSessionId").getAsString());

                        if (returnObject.has("extra")) {
                            // The extra object is stored globally and also persisted as its JSON
                            // string under the login-extra key of the user-info preferences.
                            GCGlobalUser.getInstance().setExtra(returnObject.get("extra").getAsJsonObject());

                            // 持久化登录额外参数
                            SharedPrefs.getInstance(FrameworkConfig.SDK_CONFIG_USER_INFO_KEY).put(FrameworkConfig.SDK_LOGIN_EXTRA_INFO_KEY, GCGlobalUser.getInstance().getExtra().toString());
                        }

                        // 持久化登录信息
                        GCDbUserBean gcDbUserBean = null;
                        // The user table is treated as holding one row: findFirst loads it, and a
                        // lookup failure is logged and treated as no row, which leads to an
                        // insert.
                        try {
                            gcDbUserBean = DbManager.getInstance().findFirst(GCDbUserBean.class);
                        } catch (Exception e) {
                            GCLogUtil.error(FrameworkConfig.frameworkTag, e);
                        }

                        GCDbThreadBean bean = new GCDbThreadBean();
                        // A missing row, or a row with no id, leads to an insert of a new bean;
                        // otherwise the loaded row is updated in place. Either way the same four
                        // fields are written from GCGlobalUser.
                        if (gcDbUserBean == null || gcDbUserBean.getId() == null) {
                            gcDbUserBean = new GCDbUserBean();
                            bean.setActionType(FrameworkConfig.SQL_INSERT);
                        } else {
                            bean.setActionType(FrameworkConfig.SQL_UPDATE);
                        }

                        gcDbUserBean.setUsername(GCGlobalUser.getInstance().getGcUserName());
                        gcDbUserBean.setAccountType(GCGlobalUser.getInstance().getAccountType());
                        gcDbUserBean.setGcOpenId(GCGlobalUser.getInstance().getGcOpenid());
                        gcDbUserBean.setGcToken(GCGlobalUser.getInstance().getGcToken());
                        bean.setGcDbBaseBean(gcDbUserBean);
                        // The write is queued to DbActionThread rather than run here; login()
                        // reads this row back with findFirst to restore the account on its next
                        // call.
                        DbActionThread.getInstance().enqueue(bean);

                        // 持久化登陆信息
                        SharedPrefs.getInstance(FrameworkConfig.SDK_CONFIG_USER_INFO_KEY).put(FrameworkConfig.SDK_LOGIN_USER_INFO_KEY, GCGlobalUser.getInstance().getGcOpenid());

                        // 启动心跳事件
                        GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                            // startHeartbeat is posted to the UI thread; the account data is
                            // already in GCGlobalUser when it starts.
                            @Override
                            public void run() {
                                // GCHeartbeatContorller is used as a singleton, so every
                                // successful bind starts the same heartbeat instance.
                                GCHeartbeatContorller.getInstance().startHeartbeat();
                            }
                        });

                        // 设置当前渠道
                        GCGlobalGame.getInstance().setChannelName(channelName);

                        // 数据记录
                        JsonObject channelJsonObject = new JsonObject();
                        // 注册
                        if (returnObject.get("action").getAsString().equals(FrameworkConfig.ACTION_REGISTER)) {
                            // The registration record is sent only when the server's action equals
                            // ACTION_REGISTER; the response must carry "action". The login record
                            // for an existing account comes from gameRoleLogin instead.
                            channelJsonObject.addProperty("logType", FrameworkConfig.ACTION_REGISTER);
                            channelJsonObject.addProperty("accountType", channelType);
                            try {
                                // Report failures are logged and swallowed so that they cannot
                                // stop the login from completing.
                                new GCDataReportController().dataLogin(channelJsonObject);
                            } catch (Exception e) {
                                GCLogUtil.error(FrameworkConfig.frameworkTag, e);
                                LogUtil.log(MessageFormatter.stackTraceToString(e));
                            }
                        }

                        // 存在age字段时写入登录订单信息
                        if (returnObject.has("age")) {
                            try {
                                // If no login order info exists yet, for example when the channel
                                // sent no payInfo, an empty object is created first, so "age"
                                // always has an object to go into.
                                if (JsonUtil.isNull(GCGlobalOrder.getInstance().getLoginOrderInfo())) {
                                    GCGlobalOrder.getInstance().setLoginOrderInfo(new JsonObject());
                                }
                                GCGlobalOrder.getInstance().getLoginOrderInfo().addProperty("age", returnObject.get("age").getAsInt());
                            } catch (Exception e) {
                                GCLogUtil.error(FrameworkConfig.frameworkTag, e);
                                LogUtil.log(MessageFormatter.stackTraceToString(e));
                            }
                        }

                        // The success prompt follows the same mode rules as the failure path,
                        // except that the dialog title is always the warning title from
                        // CodeMsgConfig.
                        GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String infoText = "";
                                if (returnObject.has("loginDisableMsg")) {
                                    try {
                                        // An unreadable message falls back to the
                                        // account-exception text; with no loginDisableMsg the
                                        // Toast or Dialog shows an empty string.
                                        infoText = returnObject.get("loginDisableMsg").getAsString();
                                    } catch (Exception e) {
                                        infoText = CodeMsgConfig.getInstance().getValue(MessageKeys.textAccountExceptionMsg);
                                        e.printStackTrace();
                                    }
                                }
                                String dialogMode = "NoMsg";
                                if (returnObject.has("promptMode")) {
                                    dialogMode = returnObject.get("promptMode").getAsString();
                                }
                                // The success message includes the whole returnObject, so the game
                                // receives gcOpenId, gcToken and the other returned fields through
                                // onSuccess.
                                final String successMsg = MessageFormatter.format(StatusCodes.codeZero, resultJsonObject.get("msg").getAsString(), returnObject);

                                if ("Dialog".equals(dialogMode)) {
                                    // As on failure, the dialog cannot be cancelled, and onSuccess
                                    // waits for the OK tap, while the FLAG_OFF stage event below
                                    // is sent at once.
                                    new AlertDialog.Builder(GCGlobalConfig.getInstance().getActivityContext()).setTitle(CodeMsgConfig.getInstance().getValue(MessageKeys.dialogWarningTitleMsg)).setMessage(infoText).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            callback.onSuccess(successMsg);
                                        }
                                    }).create().show();
                                } else if ("Toast".equals(dialogMode)) {
                                    Toast.makeText(GCGlobalConfig.getInstance().getActivityContext(), infoText, Toast.LENGTH_LONG).show();
                                    callback.onSuccess(successMsg);
                                } else {
                                    callback.onSuccess(successMsg);
                                }

                                // The FLAG_OFF stage event is sent here, after the callback or the
                                // dialog has been set up.
                                JsonObject stageEventJson = new JsonObject();
                                stageEventJson.addProperty("eventValue01", FrameworkConfig.STAGE_CODE_700);
                                stageEventJson.addProperty("eventValue02", FrameworkConfig.FLAG_OFF);
                                GcFramework.getInstance().sdkDataEvent(FrameworkConfig.EVENT_CODE_LOGIN_C, "0", stageEventJson.toString(), 0, 0);
                            }
                        });
                    } else {
                        // The message includes the full server response for diagnosis and is
                        // logged through both log utilities before it is delivered.
                        String errMsg = MessageFormatter.format(StatusCodes.code6301, CodeMsgConfig.getInstance().getValue(MessageKeys.bindReturnDataError), resultJsonObject);
                        GCLogUtil.info(errMsg);
                        LogUtil.log(StatusCodes.code6301, errMsg);

                        final String finalErrMsg = errMsg;
                        GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Missing identity fields are reported to the game as a cancel,
                                // and then the stage event is sent with FLAG_ON.
                                callback.onCancel(finalErrMsg);

                                JsonObject eventJsonObject = new JsonObject();
                                eventJsonObject.addProperty("eventValue01", FrameworkConfig.STAGE_CODE_700);
                                eventJsonObject.addProperty("eventValue02", FrameworkConfig.FLAG_ON);
                                GcFramework.getInstance().sdkDataEvent(FrameworkConfig.EVENT_CODE_LOGIN_C, "0", eventJsonObject.toString(), 0, 0);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailed(final String result) {
                // A transport failure also closes the progress dialog; the raw result is logged
                // and then passed to onFailed without any formatting.
                ProgressDialogManager.getInstance().dismiss(GCGlobalConfig.getInstance().getActivityContext());
                GCLogUtil.error(FrameworkConfig.frameworkTag, result);
                GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(result);
                        JsonObject eventJsonObject = new JsonObject();
                        eventJsonObject.addProperty("eventValue01", FrameworkConfig.STAGE_CODE_700);
                        eventJsonObject.addProperty("eventValue02", FrameworkConfig.FLAG_ON);
                        GcFramework.getInstance().sdkDataEvent(FrameworkConfig.EVENT_CODE_LOGIN_C, "0", eventJsonObject.toString(), 0, 0);
                    }
                });
            }
        });
    }

    /**
     * 设备退出接口
     *
     * @param jsonObject
     * @param callback
     */
    public void deviceLogout(final JsonObject jsonObject, final GCInterfaceCallback callback) {
        // 检测渠道配置文件
        if (gcChannelBaseList != null && gcChannelBaseList.size() > 0) {
            // channelExit is called on every adapter in the map, and each adapter's success calls
            // callback.onSuccess, so with several channels the game can get several results.
            Collection collection = gcChannelBaseList.values();
            for (Iterator it = collection.iterator(); it.hasNext(); ) {
                // The raw Collection and Iterator need this cast back to the adapter type.
                GCChannelBaseAccess _channelBaseAccess = (GCChannelBaseAccess) it.next();

                _channelBaseAccess.channelExit(GCGlobalConfig.getInstance().getActivityContext(), new GCChannelLogoutCalback() {
                    @Override
                    public void onSuccess(String result) {
                        // 公共设备事件上报
                        JsonObject loginJsonObject = new JsonObject();
                        // The device online-time report with ACTION_LOGOUT runs on every adapter
                        // success, even when no role is logged in.
                        loginJsonObject.addProperty("type", FrameworkConfig.ACTION_LOGOUT);
                        try {
                            new GCDataReportController().setDeviceOnlineTime(loginJsonObject);
                        } catch (Exception e) {
                            GCLogUtil.error(FrameworkConfig.frameworkTag, e);
                            LogUtil.log(MessageFormatter.stackTraceToString(e));
                        }

                        // gameRoleLogout clears the login flag, so if several adapters succeed
                        // only the first one reports the role logout.
                        if (GCGlobalGame.getInstance().getIsLogin()) {
                            // 角色登出事件
                            gameRoleLogout(jsonObject);
                        }

                        // The success message is built on the adapter's thread and delivered on
                        // the UI thread.
                        final String successMsg = MessageFormatter.format(StatusCodes.codeZero, CodeMsgConfig.getInstance().getValue(MessageKeys.logoutDeviceSuccessMsg));

                        GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(successMsg);
                            }
                        });

                    }

                    @Override
                    public void onCancel(String result) {
                        // The result must be JSON text; it is parsed so that the message built
                        // with code6306 can include it.
                        JsonObject jsonObject = JsonHelper.getInstance().fromJson(result, JsonObject.class);
                        final String errMsg = MessageFormatter.format(StatusCodes.code6306, CodeMsgConfig.getInstance().getValue(MessageKeys.logoutDeviceErrorMsg), jsonObject);
                        GCLogUtil.error(FrameworkConfig.frameworkTag, errMsg);

                        GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onCancel(errMsg);
                            }
                        });
                    }

                    @Override
                    public void onFailed(String result) {
                        JsonObject jsonObject = JsonHelper.getInstance().fromJson(result, JsonObject.class);

                        // A failed exit gets code6305 and a cancelled exit gets code6306, but both
                        // use the same logout-device error text.
                        final String errMsg = MessageFormatter.format(StatusCodes.code6305, CodeMsgConfig.getInstance().getValue(MessageKeys.logoutDeviceErrorMsg), jsonObject);
                        GCLogUtil.error(FrameworkConfig.frameworkTag, errMsg);

                        GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailed(errMsg);
                            }
                        });
                    }
                });
            }

        } else {
            // A null or empty channel map ends with code6013, and no adapter is called.
            final String errMsg = MessageFormatter.format(StatusCodes.code6013, CodeMsgConfig.getInstance().getValue(MessageKeys.channelConfigFileErrorMsg));
            GCLogUtil.error(FrameworkConfig.frameworkTag, errMsg);
            LogUtil.log(StatusCodes.code6013, errMsg);

            GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(errMsg);
                }
            });
        }
    }

    /**
     * 角色登录事件
     *
     * @param jsonObject
     */
    public void gameRoleLogin(JsonObject jsonObject) {
        // 角色事件
        jsonObject.addProperty(FrameworkConfig.ACTION_KEY, FrameworkConfig.LOGIN_EVENT);
        // 数据记录
        try {
            // The caller's jsonObject is changed in place by the action key added above before it
            // is passed on; a failure in this step is logged and the server report still goes
            // ahead.
            new GCGameUserController().flushGameUserInfo(jsonObject);
        } catch (Exception e) {
            GCLogUtil.error(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }

        JsonObject object = super.makePublicParams();
        // The role fields in this report are read from GCGlobalGame and the account fields from
        // GCGlobalUser, not from jsonObject.
        object.addProperty("gcOpenId", GCGlobalUser.getInstance().getGcOpenid());
        object.addProperty("gcUserName", GCGlobalUser.getInstance().getGcUserName());
        object.addProperty("roleId", GCGlobalGame.getInstance().getRoleId());
        object.addProperty("roleName", GCGlobalGame.getInstance().getRoleName());
        object.addProperty("serverId", GCGlobalGame.getInstance().getGameServerId());
        // The levels are turned into strings by concatenation, for example level 12 becomes "12".
        object.addProperty("userLevel", GCGlobalGame.getInstance().getUserLevel() + "");
        object.addProperty("vipLevel", GCGlobalGame.getInstance().getVipLevel() + "");
        object.addProperty("channelType", GCGlobalUser.getInstance().getAccountType());
        // A guest is detected only by the user name prefix, case-sensitive: "GUEST123" gives
        // "true", "guest123" gives "false". The user name must be set, or startsWith fails.
        object.addProperty("isGuest", GCGlobalUser.getInstance().getGcUserName().startsWith("GUEST") ? "true" : "false");
        object.addProperty("isOfficial", GCGlobalConfig.getInstance().getGCSdkConfigBean().getIsOfficial());
        object.addProperty("channelServerVersion", GCGlobalConfig.getInstance().getChannelServerVersion());

        // 上报后台
        AccountClient.getInstance().reportRoleLogin(object, new GCDataCallbackInterface() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailed(String result) {
                GCLogUtil.error(FrameworkConfig.frameworkTag, result);
            }
        });

        // 账号在线时长上报
        JsonObject loginJsonObject = new JsonObject();
        // The account online-time report is sent with ACTION_LOGIN here and with ACTION_LOGOUT in
        // gameRoleLogout.
        loginJsonObject.addProperty("type", FrameworkConfig.ACTION_LOGIN);
        try {
            new GCDataReportController().setAccountOnlineTime(loginJsonObject);
        } catch (Exception e) {
            GCLogUtil.error(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }

        // 账号登录的记录
        JsonObject channelJsonObject = new JsonObject();
        // The login record uses the account type stored by bindGCAccount or restored by login().
        channelJsonObject.addProperty("logType", FrameworkConfig.ACTION_LOGIN);
        channelJsonObject.addProperty("accountType", GCGlobalUser.getInstance().getAccountType());
        try {
            new GCDataReportController().dataLogin(channelJsonObject);
        } catch (Exception e) {
            GCLogUtil.error(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }

        // 角色登录后的日志
        JsonObject eventJsonObject = new JsonObject();
        eventJsonObject.addProperty("eventValue01", FrameworkConfig.STAGE_CODE_800);
        // Stage 800 is the only stage event in this controller sent with the real user level and
        // VIP level rather than zeros.
        GcFramework.getInstance().sdkDataEvent(FrameworkConfig.EVENT_CODE_LOGIN_C, "0", eventJsonObject.toString(), GCGlobalGame.getInstance().getUserLevel(), GCGlobalGame.getInstance().getVipLevel());
    }

    /**
     * 角色退出事件
     *
     * @param jsonObject
     */
    public void gameRoleLogout(JsonObject jsonObject) {
        // 设置角色登出事件
        GCGlobalGame.getInstance().setIsLogin(false);

        // 增加角色事件
        if (JsonUtil.isNull(jsonObject)) {
            // A null argument is replaced by an empty object, so the exit event can still be
            // flushed when the caller has no role data.
            jsonObject = new JsonObject();
        }
        // As in gameRoleLogin, a non-null caller object is changed in place.
        jsonObject.addProperty(FrameworkConfig.ACTION_KEY, FrameworkConfig.EXIT_EVENT);
        try {
            new GCGameUserController().flushGameUserInfo(jsonObject);
        } catch (Exception e) {
            GCLogUtil.error(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }

        // 账号在线时长上报
        JsonObject loginJsonObject = new JsonObject();
        // Each report step is wrapped on its own, so a failure in one does not stop the later
        // reports or the server call.
        loginJsonObject.addProperty("type", FrameworkConfig.ACTION_LOGOUT);
        try {
            new GCDataReportController().setAccountOnlineTime(loginJsonObject);
        } catch (Exception e) {
            GCLogUtil.error(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }

        // 账号登出的记录
        JsonObject channelJsonObject = new JsonObject();
        channelJsonObject.addProperty("logType", FrameworkConfig.ACTION_LOGOUT);
        channelJsonObject.addProperty("accountType", GCGlobalUser.getInstance().getAccountType());
        try {
            new GCDataReportController().dataLogin(channelJsonObject);
        } catch (Exception e) {
            GCLogUtil.error(FrameworkConfig.frameworkTag, e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }

        // Unlike the role login report, this one carries no role or level fields, only account and
        // configuration fields.
        JsonObject object = super.makePublicParams();
        object.addProperty("gcOpenId", GCGlobalUser.getInstance().getGcOpenid());
        object.addProperty("gcUserName", GCGlobalUser.getInstance().getGcUserName());
        object.addProperty("channelType", GCGlobalUser.getInstance().getAccountType());
        // The same case-sensitive "GUEST" prefix test as in gameRoleLogin decides the guest flag.
        object.addProperty("isGuest", GCGlobalUser.getInstance().getGcUserName().startsWith("GUEST") ? "true" : "false");
        object.addProperty("isOfficial", GCGlobalConfig.getInstance().getGCSdkConfigBean().getIsOfficial());
        object.addProperty("channelServerVersion", GCGlobalConfig.getInstance().getChannelServerVersion());

        // 上报后台
        AccountClient.getInstance().reportRoleLogout(object, new GCDataCallbackInterface() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailed(String result) {
                GCLogUtil.error(FrameworkConfig.frameworkTag, result);
            }
        });
    }

    /**
     * SDK的登录接口
     *
     * @param jsonObject
     * @param callback
     */
    public void login(JsonObject jsonObject, final GCInterfaceCallback callback) {
        // 设置登录日志
        JsonObject eventJsonObject = new JsonObject();
        // Stage 400 is reported before any check, so a login attempt is counted even when it is
        // refused below.
        eventJsonObject.addProperty("eventValue01", FrameworkConfig.STAGE_CODE_400);
        GcFramework.getInstance().sdkDataEvent(FrameworkConfig.EVENT_CODE_LOGIN_C, "0", eventJsonObject.toString(), 0, 0);

        // 检测SDK的初始化状态
        if (!GCGlobalConfig.getInstance().getIsInitStatus()) {
            GCLogUtil.info("login no init");

            DialogHelper.showAlertDialog(CodeMsgConfig.getInstance().getValue(MessageKeys.statusErrorMsg), CodeMsgConfig.getInstance().getValue(MessageKeys.initNoExecuteErrorMsg), false);
            return;
        }

        // 用户登录状态
        if (FrameworkConfig.STATUS_DISABLED.equals(GCGlobalConfig.getInstance().getGCSdkConfigBean().getEnableLogin())) {
            // A disabled login also returns without calling the callback; the user sees only the
            // server-configured disable message.
            DialogHelper.showAlertDialog(CodeMsgConfig.getInstance().getValue(MessageKeys.statusPromptMsg), GCGlobalConfig.getInstance().getGCSdkConfigBean().getLoginDisableMsg(), false);
            return;
        }

        // 持久化检测
        GCDbUserBean gcDbUserBean = null;
        try {
            // A lookup failure is logged with its message only and treated as no stored user.
            gcDbUserBean = DbManager.getInstance().findFirst(GCDbUserBean.class);
        } catch (Exception e) {
            GCLogUtil.error(FrameworkConfig.frameworkTag, e.getMessage());
        }
        // A stored user row restores the account fields in GCGlobalUser before the channel login
        // starts, but it does not set the login flag.
        if (gcDbUserBean != null) {
            GCGlobalUser.getInstance().setAccountType(gcDbUserBean.getAccountType());
            GCGlobalUser.getInstance().setGcOpenid(gcDbUserBean.getGcOpenId());
            GCGlobalUser.getInstance().setGcUserName(gcDbUserBean.getUsername());
            GCGlobalUser.getInstance().setGcToken(gcDbUserBean.getGcToken());
            // 持久化登陆信息
            SharedPrefs.getInstance(FrameworkConfig.SDK_CONFIG_USER_INFO_KEY).put(FrameworkConfig.SDK_LOGIN_USER_INFO_KEY, GCGlobalUser.getInstance().getGcOpenid());
        }

        // 检测渠道配置文件是否有效 以及渠道的设置
        if (gcChannelBaseList != null) {
            // 拿渠道配置文件数据
            JsonObject channelConfig = GCGlobalConfig.getInstance().getChannelConfig();

            // The login type key must be present and a string in jsonObject.
            String logintype = jsonObject.get(FrameworkConfig.LOGIN_TYPE_KEY).getAsString();
            GCLogUtil.info("logintype:" + logintype);

            // A default login uses the first entry of the comma-separated channelList, without
            // checking that it is in the map. For example, "a,b" gives "a". Any other type is used
            // only if it is a key of the map. An unknown type chooses no channel and leaves the
            // static channelName of an earlier login as it is.
            String loginChannelName = null;
            if (FrameworkConfig.LOGIN_DEFAULT.equalsIgnoreCase(logintype)) {
                // The channel configuration must hold a string channelList.
                String channelList = channelConfig.get("channelList").getAsString();
                loginChannelName = channelList.split(",")[0];
            } else {
                if (gcChannelBaseList.containsKey(jsonObject.get(FrameworkConfig.LOGIN_TYPE_KEY).getAsString())) {
                    loginChannelName = jsonObject.get(FrameworkConfig.LOGIN_TYPE_KEY).getAsString();
                }
            }

            if (loginChannelName != null) {
                // The static channel name is set before the channel login starts, so the callbacks
                // below, and later logout, use this channel.
                channelName = loginChannelName;
                JsonObject stageEventJson = new JsonObject();
                stageEventJson.addProperty("eventValue01", FrameworkConfig.STAGE_CODE_500);
                // Stage 500 marks that a channel was chosen and that its login is starting.
                GcFramework.getInstance().sdkDataEvent(FrameworkConfig.EVENT_CODE_LOGIN_C, "0", stageEventJson.toString(), 0, 0);

                // 调用渠道登录接口
                gcChannelBaseList.get(channelName).channelLogin(GCGlobalConfig.getInstance().getActivityContext(), new GCChannelLoginCallback() {
                    @Override
                    public void onSuccess(String channelUserId, String channelUsername, String extra) {
                        // Stage 600 reports the result of the channel login: FLAG_OFF on success,
                        // FLAG_ON on failure or cancel.
                        final JsonObject eventJsonObject = new JsonObject();
                        eventJsonObject.addProperty("eventValue01", FrameworkConfig.STAGE_CODE_600);
                        eventJsonObject.addProperty("eventValue02", FrameworkConfig.FLAG_OFF);
                        GcFramework.getInstance().sdkDataEvent(FrameworkConfig.EVENT_CODE_LOGIN_C, "0", eventJsonObject.toString(), 0, 0);

                        // The channel's extra string is parsed and passed on as loginJsonObject,
                        // where bindGCAccount looks for payInfo.
                        JsonObject jsonObject = JsonHelper.getInstance().fromJson(extra, JsonObject.class);
                        // 渠道登录成功 调用登录
                        JsonObject object = new JsonObject();
                        object.addProperty("channelUserId", channelUserId);
                        object.addProperty("channelUsername", channelUsername);
                        // isFloatAccountSwitch is false here, so a normal login does not run a
                        // role logout inside bindGCAccount.
                        object.addProperty("isFloatAccountSwitch", false);
                        object.add("loginJsonObject", jsonObject);

                        // The bind uses the adapter's own channel type, which can differ from the
                        // channel name used as the map key.
                        bindGCAccount(gcChannelBaseList.get(channelName).getChannelType(), object, callback);
                    }

                    @Override
                    public void onFailed(String result) {
                        // The game gets a short code6102 message without the channel's result;
                        // only the log line built below includes the channel name and the result.
                        callback.onFailed(MessageFormatter.format(StatusCodes.code6102, CodeMsgConfig.getInstance().getValue(MessageKeys.channelLoginMsg) + CodeMsgConfig.getInstance().getValue(MessageKeys.statusErrorMsg)));

                        final JsonObject eventJsonObject = new JsonObject();
                        eventJsonObject.addProperty("eventValue01", FrameworkConfig.STAGE_CODE_600);
                        eventJsonObject.addProperty("eventValue02", FrameworkConfig.FLAG_ON);
                        GcFramework.getInstance().sdkDataEvent(FrameworkConfig.EVENT_CODE_LOGIN_C, "0", eventJsonObject.toString(), 0, 0);

                        // The logged text joins the channel-login text, the channel name, the
                        // error text, the error-info text and the channel's raw result.
                        final String failedMsg = CodeMsgConfig.getInstance().getValue(MessageKeys.channelLoginMsg) + channelName + CodeMsgConfig.getInstance().getValue(MessageKeys.statusErrorMsg) + CodeMsgConfig.getInstance().getValue(MessageKeys.statusErrorInfoMsg) + result;
                        GCLogUtil.error(FrameworkConfig.frameworkTag, failedMsg);
                        LogUtil.log(StatusCodes.code6102, failedMsg);
                    }

                    @Override
                    public void onCancel(String result) {
                        JsonObject jsonObject = JsonHelper.getInstance().fromJson(result, JsonObject.class);
                        // A cancel also uses code6102 but includes the parsed channel result, so
                        // the result must be JSON text.
                        final String errMsg = MessageFormatter.format(StatusCodes.code6102, CodeMsgConfig.getInstance().getValue(MessageKeys.channelLoginErrorMsg), jsonObject);
                        GCLogUtil.error(FrameworkConfig.frameworkTag, errMsg);
                        // These login callbacks call the game directly, not through runOnUiThread,
                        // so they run on whatever thread the adapter uses.
                        callback.onCancel(errMsg);

                        JsonObject eventJsonObject = new JsonObject();
                        eventJsonObject.addProperty("eventValue01", FrameworkConfig.STAGE_CODE_600);
                        eventJsonObject.addProperty("eventValue02", FrameworkConfig.FLAG_ON);
                        GcFramework.getInstance().sdkDataEvent(FrameworkConfig.EVENT_CODE_LOGIN_C, "0", eventJsonObject.toString(), 0, 0);
                    }
                });
            } else {
                // An unknown login type ends with code6104 and a cancel, and the message includes
                // the caller's request.
                final String errMsg = MessageFormatter.format(StatusCodes.code6104, CodeMsgConfig.getInstance().getValue(MessageKeys.channelLoginFailedMsg), jsonObject);
                GCLogUtil.info(errMsg);
                LogUtil.log(StatusCodes.code6104, errMsg);
                callback.onCancel(errMsg);
            }
        } else {
            // With a null channel map, the login fails with code6103 before any channel is chosen.
            final String errMsg = MessageFormatter.format(StatusCodes.code6103, CodeMsgConfig.getInstance().getValue(MessageKeys.channelLoginInitErrorMsg));
            GCLogUtil.error(FrameworkConfig.frameworkTag, errMsg);
            callback.onFailed(errMsg);
            LogUtil.log(StatusCodes.code6103, errMsg);
        }
    }

    /**
     * SDK的登出接口
     *
     * @param jsonObject
     * @param callback
     */
    public void logout(final JsonObject jsonObject, final GCInterfaceCallback callback) {
        // 检测是否调用登录状态
        if (!GCGlobalGame.getInstance().getIsLogin()) {
            // Without an active login, logout ends with a code6307 cancel, posted to the UI
            // thread, and no channel is called.
            final String errMsg = MessageFormatter.format(StatusCodes.code6307, CodeMsgConfig.getInstance().getValue(MessageKeys.logoutNoLoginErrorMsg));
            GCLogUtil.error(FrameworkConfig.frameworkTag, errMsg);
            GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onCancel(errMsg);
                }
            });
            // The method stops here; the login flag is already false, so nothing else needs
            // resetting.
            return;
        }

        // 渠道配置
        if (gcChannelBaseList != null && gcChannelBaseList.size() > 0) {
            // 调用渠道的登出接口
            gcChannelBaseList.get(channelName).channelLogout(GCGlobalConfig.getInstance().getActivityContext(), new GCChannelLogoutCalback() {
                // On success the login flag is cleared and the time-detection warning is cancelled
                // before gameRoleLogout, which clears the flag again and reports the role exit and
                // account logout.
                @Override
                public void onSuccess(String channelReturnMsg) {
                    // 设置登出事件
                    GCGlobalGame.getInstance().setIsLogin(false);

                    // 关闭警告时间检测
                    GCTimeDetectionGlobalManager.getInstance().timeDetectionCancel();

                    // 角色退出
                    gameRoleLogout(jsonObject);

                    // The success text is the status-success message followed directly by the
                    // channel's returned message, with no separator.
                    final String successMsg = MessageFormatter.format(
                            StatusCodes.codeZero, CodeMsgConfig.getInstance().getValue(MessageKeys.statusSuccessMsg) + channelReturnMsg);
                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(successMsg);
                        }
                    });
                }

                @Override
                public void onCancel(String result) {
                    // The result must be JSON text; the parsed object hides the outer jsonObject
                    // only inside this handler.
                    JsonObject jsonObject = JsonHelper.getInstance().fromJson(result, JsonObject.class);

                    final String errMsg = MessageFormatter.format(StatusCodes.code6303, CodeMsgConfig.getInstance().getValue(MessageKeys.logoutFailedMsg), jsonObject);
                    GCLogUtil.error(FrameworkConfig.frameworkTag, errMsg);
                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCancel(errMsg);
                        }
                    });
                }

                @Override
                public void onFailed(String result) {
                    JsonObject jsonObject = JsonHelper.getInstance().fromJson(result, JsonObject.class);

                    // A failed channel logout gets code6302, but like a cancel (code6303) it
                    // reaches the game through onCancel.
                    final String errMsg = MessageFormatter.format(StatusCodes.code6302, CodeMsgConfig.getInstance().getValue(MessageKeys.logoutErrorMsg), jsonObject);
                    GCLogUtil.error(FrameworkConfig.frameworkTag, errMsg);
                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCancel(errMsg);
                        }
                    });
                }


            });
        } else {
            // A null or empty channel map ends with code6014; the login flag stays set.
            final String errMsg = MessageFormatter.format(StatusCodes.code6014, CodeMsgConfig.getInstance().getValue(MessageKeys.channelConfigFileErrorMsg));
            GCLogUtil.error(FrameworkConfig.frameworkTag, errMsg);
            LogUtil.log(StatusCodes.code6014, errMsg);

            GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(errMsg);
                }
            });
        }
    }

    /**
     * Binds an account without running any channel login, taking the channel type and all bind
     * fields, including isFloatAccountSwitch, from the caller's jsonObject; the channel name is
     * filled in only when no login has set it yet.
     */
    public void uidLogin(JsonObject jsonObject, GCInterfaceCallback callback) {
        // A later logout goes through the first channel of channelList, as a default login does.
        if (channelName == null) channelName = GCGlobalConfig.getInstance().getChannelConfig().get("channelList").getAsString().split(",")[0];
        //使用渠道帐号绑定接口
        bindGCAccount(jsonObject.get("channelType").getAsString(), jsonObject, callback);

    }

    /**
     * 悬浮窗账号切换的回调方法
     */
    public void setFloatAccountChangeCallback(final GCInterfaceCallback gcInterfaceCallback) {
        // One account-change callback is registered on each adapter, and each registration sends
        // its switches to the same game callback.
        if (gcChannelBaseList != null && gcChannelBaseList.size() > 0) {
            Collection collection = gcChannelBaseList.values();
            for (Iterator it = collection.iterator(); it.hasNext(); ) {
                GCChannelBaseAccess _channelBaseAccess = (GCChannelBaseAccess) it.next();

                _channelBaseAccess.channelSetFloatAccountChangeCallback(new GCChannelLoginCallback() {
                    @Override
                    public void onSuccess(String channelUserId, String channelUsername, String jsonData) {

                        // 悬浮窗账号切换数据
                        JsonObject jsonObject = new JsonObject();
                        // jsonData must be JSON text; it becomes loginJsonObject, which
                        // bindGCAccount sends to the server as extra.
                        JsonObject loginJsonObject = JsonHelper.getInstance().fromJson(jsonData, JsonObject.class);

                        jsonObject.addProperty("channelUserId", channelUserId);
                        jsonObject.addProperty("channelUsername", channelUsername);
                        // Setting the switch flag to true makes bindGCAccount log out the current
                        // role before it stores the new account.
                        jsonObject.addProperty("isFloatAccountSwitch", true);
                        jsonObject.add("loginJsonObject", loginJsonObject);

                        // The new channel type must come inside the channel's data; without it the
                        // switch fails with a null message.
                        if (loginJsonObject.has("channelType")) {
                            // 关闭警告时间检测
                            GCTimeDetectionGlobalManager.getInstance().timeDetectionCancel();

                            // The time-detection warning is cancelled before the rebind. The
                            // static channelName is not changed, so the bind records the earlier
                            // channel name with the new account type.
                            bindGCAccount(loginJsonObject.get("channelType").getAsString(), jsonObject, gcInterfaceCallback);
                        } else {
                            GCLogUtil.info(CodeMsgConfig.getInstance().getValue(MessageKeys.channelLogoutFloatNochanneltypeErrorMsg));
                            // Every failure path of the floating callbacks passes null to the game
                            // rather than a formatted message.
                            gcInterfaceCallback.onFailed(null);
                        }
                    }

                    @Override
                    public void onFailed(String result) {
                        GCLogUtil.info(CodeMsgConfig.getInstance().getValue(MessageKeys.channelLogoutFloatErrorMsg) + result);
                        // Channel failure and cancel are only logged here and passed on as a null
                        // failure or a null cancel, with no stage event.
                        gcInterfaceCallback.onFailed(null);
                    }

                    @Override
                    public void onCancel(String result) {
                        GCLogUtil.info(CodeMsgConfig.getInstance().getValue(MessageKeys.channelLogoutFloatErrorMsg) + result);
                        gcInterfaceCallback.onCancel(null);
                    }
                });
            }
        } else {
            // A null or empty channel map ends with code6015, and no adapter gets a callback.
            final String errMsg = MessageFormatter.format(
                    StatusCodes.code6015, CodeMsgConfig.getInstance().getValue(MessageKeys.channelConfigFileErrorMsg));
            LogUtil.log(StatusCodes.code6015, errMsg);

            GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gcInterfaceCallback.onFailed(errMsg);
                }
            });
        }
    }

    /**
     * 悬浮窗退出的回调方法
     */
    public void setFloatLogoutCallback(final GCInterfaceCallback gcInterfaceCallback) {
        // 检测渠道配置文件
        if (gcChannelBaseList != null && gcChannelBaseList.size() > 0) {
            // Each adapter gets the same floating-logout handler, all reporting to one game
            // callback.
            Collection collection = gcChannelBaseList.values();
            for (Iterator it = collection.iterator(); it.hasNext(); ) {
                GCChannelBaseAccess _channelBaseAccess = (GCChannelBaseAccess) it.next();

                // 为每个渠道设置悬浮窗退出回调
                _channelBaseAccess.channelSetFloatLogoutCallback(new GCChannelLogoutCalback() {
                    @Override
                    public void onSuccess(String result) {
                        // 关闭警告时间检测
                        GCTimeDetectionGlobalManager.getInstance().timeDetectionCancel();

                        final String successMsg = MessageFormatter.format(
                                StatusCodes.codeZero, CodeMsgConfig.getInstance().getValue(MessageKeys.statusSuccessMsg));

                        // This success, like the failure and cancel below, is delivered directly
                        // on the adapter's thread, not through runOnUiThread.
                        gcInterfaceCallback.onSuccess(successMsg);
                    }

                    @Override
                    public void onFailed(String result) {
                        // Failure and cancel are logged with the channel's result, and the game
                        // receives null.
                        GCLogUtil.info(CodeMsgConfig.getInstance().getValue(MessageKeys.channelLogoutFloatErrorMsg) + result);
                        gcInterfaceCallback.onFailed(null);
                    }

                    @Override
                    public void onCancel(String result) {
                        GCLogUtil.info(CodeMsgConfig.getInstance().getValue(MessageKeys.channelLogoutFloatErrorMsg) + result);
                        gcInterfaceCallback.onCancel(null);
                    }
                });
            }
        } else {
            // A null or empty channel map ends with code6016, which is logged and delivered to the
            // game on the UI thread.
            final String errMsg = MessageFormatter.format(StatusCodes.code6016, CodeMsgConfig.getInstance().getValue(MessageKeys.channelConfigFileErrorMsg));
            LogUtil.log(StatusCodes.code6016, errMsg);

            GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gcInterfaceCallback.onFailed(errMsg);
                }
            });
        }
    }

}
