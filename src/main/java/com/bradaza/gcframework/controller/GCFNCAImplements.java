/*
 * Answers the framework's SDK calls locally, mostly by posting a fixed result to the game's
 * callback on the UI thread. Login, payment, device logout and ad calls instead show a dialog, and
 * the item or button picked decides which callback fires. Results come from MessageFormatter,
 * which pairs a status code with a localized message from CodeMsgConfig; most methods pair
 * codeZero with onSuccess, codeOne with onFailed and codeTwo with onCancel. sdkInit sets the
 * shared state that other calls read: the gameId field, GCGlobalConfig hosts and flags, and the
 * start time. The login dialog writes the account type into GCGlobalUser, and sdkGameRoleLogin
 * later reports that value.
 */
package com.bradaza.gcframework.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.callback.GCADFrameworkCallback;
import com.bradaza.gcframework.callback.GCFrameworkCallback;
import com.bradaza.gcframework.callback.GCHttpResultCallback;
import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.gcframework.config.StatusCodes;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalUser;
import com.bradaza.gcframework.helper.LogUtil;
import com.bradaza.gcframework.helper.JsonHelper;
import com.bradaza.gcframework.helper.HttpClient;
import com.bradaza.gcframework.helper.InitHelper;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.MessageFormatter;
import com.bradaza.gcframework.utils.SharedPrefs;
import com.bradaza.gcframework.utils.JsonUtil;
import com.bradaza.gcframework.utils.OpenIdUtil;
import com.bradaza.gcframework.utils.TimeUtil;
import com.bradaza.gcframework.utils.PlatformUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Properties;

import org.json.JSONArray;

public class GCFNCAImplements extends GcFramework{

    /**
     * Set by sdkInit, either from the bundled properties file or from its argument, and later
     * placed in the server list path by sdkGetServerList; it stays null until sdkInit has run.
     */
    private String gameId;
    /**
     * Replaced on every call to getLinearLayout, so it holds only the most recently built view.
     */
    private WebView webView;
    /**
     * Id of that same view, used by sdkShowQuestionnaire to find the view again inside the dialog
     * window.
     */
    private int webViewId;

    /**
     * Builds a full-size vertical container holding a new WebView. As a side effect it stores the
     * view and a freshly generated id in the fields, which callers read right after this returns.
     */
    private LinearLayout getLinearLayout(Activity context){
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);
        webView = new WebView(context);
        // generateViewId returns an id not used by other generated views, so findViewById on the
        // dialog window matches only this WebView.
        webViewId = View.generateViewId();
        webView.setId(webViewId);
        webView.setLayoutParams(params);
        layout.addView(webView);
        return layout;
    }

    @Override
    public void checkSensitiveWord(Activity context, String word, GCFrameworkCallback gcFrameworkCallback) {
        GCLogUtil.debug("checkSensitiveWord");
        // The text in word is not examined; the answer always comes from SensitiveWordRunnable.
        context.runOnUiThread(new SensitiveWordRunnable(this, gcFrameworkCallback));
    }

    /**
     * Always answers success with the same comma-separated productId text, whatever the account or
     * store state.
     */
    @Override
    public void checkSingleOrder(Activity context, GCFrameworkCallback gcFrameworkCallback) {
        GCLogUtil.debug("checkSingleOrder");
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsonObject resultObject = new JsonObject();
                resultObject.addProperty("productId","gameProductId1,gameProductId2");
                String result = MessageFormatter.format(StatusCodes.codeZero, CodeMsgConfig.getInstance().getValue(MessageKeys.statusSuccessMsg),resultObject);
                gcFrameworkCallback.onSuccess(result);
            }
        });

    }

    @Override
    public void guestBindingPhone(Activity context, GCFrameworkCallback gcFrameworkCallback) {
        GCLogUtil.debug("guestBindingPhone");
    }

    @Override
    public void jumpLeisureSubject(Activity context) {
        GCLogUtil.debug("jumpLeisureSubject");

    }

    @Override
    public void openForum(Activity context) {
        GCLogUtil.debug("openForum");

    }

    /**
     * Fails at once on the calling thread, without going through runOnUiThread as the other calls
     * do.
     */
    @Override
    public void queryGift(Activity context, String roleId, String serverId, String extra, GCFrameworkCallback gcFrameworkCallback) {
        GCLogUtil.debug("queryGift:" + roleId + "__serverId:" + serverId + "__extra:" + extra);
        String result = MessageFormatter.format(StatusCodes.codeOne, CodeMsgConfig.getInstance().getValue(MessageKeys.statusFailMsg));
        gcFrameworkCallback.onFailed(result);

    }

    @Override
    public void sdkChannelUidLoginFun(Activity context,String channelType, String channelUserId, String channelUsername, String gcJsonObjectData,GCFrameworkCallback gcFrameworkCallback) {
        GCLogUtil.debug("sdkChannelUidLoginFun");
        GCLogUtil.debug("gameChannelType:" + channelType + "\n" + "userId" + channelUserId + "\n" + "userName" + channelUsername + "\n" + "loginJsonExtra" + gcJsonObjectData );
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsonObject resultObject = new JsonObject();
                // The open id is made from the current time, not from channelUserId, so each call yields
                // a new id.
                resultObject.addProperty("gcOpenId", OpenIdUtil.toOpenId(String.valueOf(TimeUtil.getCurrentTime())));
                String result = MessageFormatter.format(StatusCodes.codeZero, CodeMsgConfig.getInstance().getValue(MessageKeys.statusSuccessMsg),resultObject);
                gcFrameworkCallback.onSuccess(result);
            }
        });
    }

    /**
     * Asks whether to leave the game in a dialog that cannot be cancelled. Exit reports codeZero
     * through onSuccess, continue reports codeTwo through onCancel, and no callback fires until
     * one of the two buttons is pressed.
     */
    @Override
    public void sdkDeviceLogout(final Activity context, String gameUserInfoJson, final GCFrameworkCallback gcFrameworkCallback) {
        GCLogUtil.debug("sdkDeviceLogout" + gameUserInfoJson);
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(false).setTitle(CodeMsgConfig.getInstance().getValue(MessageKeys.dialogTitleMsg));
                builder.setMessage(CodeMsgConfig.getInstance().getValue(MessageKeys.dialogExitAskMsg))
                        .setPositiveButton(CodeMsgConfig.getInstance().getValue(MessageKeys.dialogExitGameMsg), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Button clicks already run on the UI thread, so runOnUiThread
                                // runs this body at once instead of queuing it.
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String result = MessageFormatter.format(StatusCodes.codeZero, CodeMsgConfig.getInstance().getValue(MessageKeys.statusSuccessMsg));
                                        gcFrameworkCallback.onSuccess(result);
                                    }
                                });
                            }
                        })
                        .setNegativeButton(CodeMsgConfig.getInstance().getValue(MessageKeys.dialogContinueMsg), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String result = MessageFormatter.format(StatusCodes.codeTwo, CodeMsgConfig.getInstance().getValue(MessageKeys.statusCancelMsg));
                                        gcFrameworkCallback.onCancel(result);
                                    }
                                });
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }

    @Override
    public void sdkFlushGameUserInfo(String type, String gcJsonObjectData) {
        GCLogUtil.debug("sdkFlushGameUserInfo action" + type);
        GCLogUtil.debug("sdkFlushGameUserInfo jsonDataString" + gcJsonObjectData);
    }

    /**
     * Marks the game's role data as a login event and pushes it to the user controller, then sends
     * a login log that carries the account type set at login. Each step has its own try block, so
     * an exception in the first step is logged and the second still runs.
     */
    @Override
    public void sdkGameRoleLogin(String gcJsonObjectData) {
        GCLogUtil.debug("sdkGameRoleLogin" + gcJsonObjectData);
        JsonObject jsonObject = JsonHelper.getInstance().fromJson(gcJsonObjectData, JsonObject.class);
        // The action key tells flushGameUserInfo that this update is a login and not some other
        // kind of refresh.
        jsonObject.addProperty(FrameworkConfig.ACTION_KEY, FrameworkConfig.LOGIN_EVENT);

        try{
            GCGameUserController gcGameUserController = new GCGameUserController();
            gcGameUserController.flushGameUserInfo(jsonObject);
        }catch (Exception e){
            GCLogUtil.error(FrameworkConfig.frameworkTag,e);
        }

        JsonObject logObject = new JsonObject();
        logObject.addProperty("logType", FrameworkConfig.ACTION_LOGIN);
        logObject.addProperty("accountType", GCGlobalUser.getInstance().getAccountType());
        try{
            GCDataReportController gcGameUserController = new GCDataReportController();
            gcGameUserController.dataLogin(logObject);
        }catch (Exception e){
            GCLogUtil.error(FrameworkConfig.frameworkTag,e);
        }
    }

    /**
     * Ignores roleIds and always returns the same two entries: role "1" with errCode 4 and role
     * "2" with errCode 3, both with an empty url.
     */
    @Override
    public void sdkGetAvatar(Activity context, String roleIds, GCFrameworkCallback gcFrameworkCallback) {
        GCLogUtil.debug("sdkGetAvatar" + roleIds);
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsonObject mockObject = JsonHelper.getInstance().fromJson("{ \"message\":\"query success\", \"data\": [{    \"msg\":\"Role does not exist\",    \"errCode\": 4,    \"roleId\":\"1\",    \"url\":\"\" }, {    \"msg\":\"picture not upload\",    \"errCode\": 3,    \"roleId\":\"2\",    \"url\":\"\" }], \"code\": 0}", JsonObject.class);
                gcFrameworkCallback.onSuccess(mockObject.toString());
            }
        });
    }

    /**
     * Fetches a server list JSON whose path is built from gameId, a fixed segment equal to the
     * channel id and the app's version name. For gameId "g1" and version "1.2", the path ends in
     * /g1/123456/1.2/index.json.
     */
    @Override
    public void sdkGetServerList(Activity context, GCFrameworkCallback gcFrameworkCallback)
    {
        GCLogUtil.debug("sdkGetServerList");
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup fails, the version segment is empty, so the path gets two slashes
        // in a row at that point.
        String versionName = pi != null ? pi.versionName : "";
        final String url="http://static.host.example/html/serverList/" + gameId + "/123456/" + versionName + "/index.json";
        GCLogUtil.debug("serverlist:"+url);
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HttpClient.getInstance().get(url, new GCHttpResultCallback() {
                    @Override
                    public void onFailed(String data) {
                        // In both branches the HTTP body is parsed as JSON and placed inside the
                        // framework's code and message envelope.
                        JsonObject dataObject = JsonHelper.getInstance().fromJson(data, JsonObject.class);
                        String codeMsg = MessageFormatter.format(StatusCodes.codeOne, CodeMsgConfig.getInstance().getValue(MessageKeys.statusFailMsg),dataObject);
                        gcFrameworkCallback.onFailed(codeMsg);

                    }

                    @Override
                    public void onSuccess(String data) {
                        JsonObject dataObject = JsonHelper.getInstance().fromJson(data, JsonObject.class);
                        String codeMsg = MessageFormatter.format(StatusCodes.codeZero, CodeMsgConfig.getInstance().getValue(MessageKeys.statusSuccessMsg),dataObject);
                        gcFrameworkCallback.onSuccess(codeMsg);
                    }
                });
            }
        });
    }

    /**
     * Loads the bundled init properties, settles the game id, records the start time and SDK
     * version, sets every host and mode in GCGlobalConfig, and then hands off to
     * GCBasePackageInitController. The init result is passed straight through to the game's
     * callback.
     */
    @Override
    public void sdkInit(final Activity context, String gameId, String gameVersion, int orientation, String lang, final GCFrameworkCallback gcFrameworkCallback) {
        GCLogUtil.debug("sdkInit");

        JsonObject jsonObject = new JsonObject();

        try {

            Properties props = new Properties();
            // If the resource is missing, the stream is null and load throws. The empty catch
            // below then leaves jsonObject empty and gameId unchanged.
            try (java.io.InputStream in = getClass().getResourceAsStream(FrameworkConfig.initPropPath)) {
                props.load(in);
            }
            Enumeration<Object> enumeration = props.keys();
            while(enumeration.hasMoreElements()){
                String key = enumeration.nextElement().toString();
                // Keys that contain ";" or "[" are skipped, so comment lines and section headers
                // written ini-style in the file never become entries.
                if(key.indexOf(";") != -1 || key.indexOf("[") != -1){
                    continue;
                }
                String value = props.getProperty(key, "");
                value = value.trim();
                switch (key){
                    case "gameId":
                        this.gameId = value;
                        break;
                    default:
                        // Properties.load reads the file as ISO 8859-1, so getting those bytes
                        // back and decoding them as UTF-8 restores any non-Latin text that was
                        // stored in the file as UTF-8.
                        jsonObject.addProperty(key,new String(value.getBytes("ISO8859-1"), "UTF-8"));
                        break;
                }

            }

        }catch (Exception e){

        }

        GCLogUtil.debug("gameId:" + this.gameId + "\n" + "gameVersion" + gameVersion + "\n" + "orientation" + orientation + "\n" + "lang" + lang );
        // The properties file wins over the argument; the argument is used only when the file gave
        // no gameId value.
        if(JsonUtil.isEmpty(this.gameId)){
            this.gameId = gameId;
        }
        GCLogUtil.debug("gameId:" + this.gameId);
        PlatformUtil.showToast(CodeMsgConfig.getInstance().getValue(MessageKeys.channelInitBasePackageMsg));

        GCGlobalConfig.getInstance().setActivityContext(context);
        GCLogUtil.getConfig().setLogSwitch(FrameworkConfig.logEnabled);
        // The same timestamp is stored in GCGlobalUser and in the SDK preferences below, so both
        // hold an identical start time.
        GCGlobalUser.getInstance().setGcStartGameTime(TimeUtil.getCurrentTime());
        SharedPrefs.getInstance(FrameworkConfig.SDK_CONFIG_PREFS).put(FrameworkConfig.SDK_VERSION_KEY, FrameworkConfig.sdkVersion);
        SharedPrefs.getInstance(FrameworkConfig.SDK_CONFIG_PREFS).put(FrameworkConfig.SDK_START_TIME_KEY, GCGlobalUser.getInstance().getGcStartGameTime());

        // A failure in the IP lookup is only logged, and init goes on without it.
        try {
            InitHelper.requestIpInfo();
        } catch (Exception e) {
            LogUtil.log(MessageFormatter.stackTraceToString(e));
        }

        JsonObject inputObject = new JsonObject();
        // Each value goes through Gson's JsonParser, so a numeric text such as orientation 1 is
        // stored as the JSON number 1 and not as a string.
        inputObject.add("gameVersion", new JsonParser().parse(gameVersion));
        inputObject.add("orientation", new JsonParser().parse(String.valueOf(orientation)));
        inputObject.add("lang", new JsonParser().parse(lang));
        // Each host is given the same value for its name and IP variant, so any lookup by IP gets
        // the same address as the named host.
        GCGlobalConfig.getInstance().setInitHost("https://api.host.example/platformHome-api/rest");
        GCGlobalConfig.getInstance().setInitHostIP("https://api.host.example/platformHome-api/rest");
        GCGlobalConfig.getInstance().setLoginHost("https://api.host.example/platformHome-api/rest");
        GCGlobalConfig.getInstance().setLoginHostIP("https://api.host.example/platformHome-api/rest");
        GCGlobalConfig.getInstance().setPayHost("https://api.host.example/platformHome-api/rest");
        GCGlobalConfig.getInstance().setPayHostIP("https://api.host.example/platformHome-api/rest");
        GCGlobalConfig.getInstance().setDataHost("http://log.host.example/logreceive");
        GCGlobalConfig.getInstance().setDataHostIP("http://log.host.example/logreceive");
        GCGlobalConfig.getInstance().setActivityHost("https://api.host.example/platformHome-activity/rest");
        GCGlobalConfig.getInstance().setActivityHostIP("https://api.host.example/platformHome-activity/rest");
        GCGlobalConfig.getInstance().setAccessModel("online");
        // Takes its value from sdkGetChannelId, so it always gets the fixed id that method
        // returns.
        GCGlobalConfig.getInstance().setChannelId(sdkGetChannelId());
        GCGlobalConfig.getInstance().setChannelServerVersion("1");
        GCGlobalConfig.getInstance().setGameId(this.gameId);
        GCGlobalConfig.getInstance().setGameKey("");
        GCGlobalConfig.getInstance().setImeiModel(false);
        GCGlobalConfig.getInstance().setTestMode(true);

        new GCBasePackageInitController().init(inputObject, new GCInterfaceCallback() {
            @Override
            public void onSuccess(String msg) {
                GCLogUtil.debug("game call gcframework init onSuccess" + msg);
                gcFrameworkCallback.onSuccess(msg);
            }

            @Override
            public void onFailed(String msg) {
                GCLogUtil.debug("game call gcframework init onFailed" + msg);
                gcFrameworkCallback.onFailed(msg);
            }

            @Override
            public void onCancel(String msg) {
                GCLogUtil.debug("game call gcframework init onCancel" + msg);
                gcFrameworkCallback.onCancel(msg);
            }
        });

    }

    /**
     * Shows a list of four outcomes that cannot be cancelled. Item 0 opens the account dialog,
     * item 1 closes with no callback at all, item 2 reports codeOne failure and item 3 reports
     * codeTwo cancel.
     */
    @Override
    public void sdkLogin(Activity context, String loginType, GCFrameworkCallback gcFrameworkCallback) {
        GCLogUtil.debug("sdkLogin" + loginType);
        final Activity finalContext = context;
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(finalContext);
                builder.setCancelable(false).setTitle(CodeMsgConfig.getInstance().getValue(MessageKeys.textSelectLoginTypeMsg));
                builder.setItems(new String[]{
                        CodeMsgConfig.getInstance().getValue(MessageKeys.textRegistrationAndLoginMsg),
                        CodeMsgConfig.getInstance().getValue(MessageKeys.textLoginCancelNocallbackMsg),
                        CodeMsgConfig.getInstance().getValue(MessageKeys.textLoginFailMsg),
                        CodeMsgConfig.getInstance().getValue(MessageKeys.textLoginCancelMsg)
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(which == 0){
                            showLoginDialog(finalContext, gcFrameworkCallback);
                        }else if(which == 1){
                            // cancel without any callback
                        }else if(which == 2){
                            String result = MessageFormatter.format(StatusCodes.codeOne, CodeMsgConfig.getInstance().getValue(MessageKeys.statusFailMsg));
                            gcFrameworkCallback.onFailed(result);
                        }else if(which == 3){
                            String result = MessageFormatter.format(StatusCodes.codeTwo, CodeMsgConfig.getInstance().getValue(MessageKeys.statusCancelMsg));
                            gcFrameworkCallback.onCancel(result);
                        }
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }

    /**
     * Always reports success, without changing any stored user or preference state.
     */
    @Override
    public void sdkLogout(Activity context, String gcJsonObjectData, final GCFrameworkCallback gcFrameworkCallback) {
        GCLogUtil.debug("sdkLogout" + gcJsonObjectData);
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String result = MessageFormatter.format(StatusCodes.codeZero, CodeMsgConfig.getInstance().getValue(MessageKeys.statusSuccessMsg));
                gcFrameworkCallback.onSuccess(result);
            }
        });
    }

    @Override
    public void sdkMashupShare(Activity context, String targetUrl, String imagePath, String title, String description, String extInfo, GCFrameworkCallback gcFrameworkCallback) {
        GCLogUtil.debug("sdkMashupShare");
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String result = MessageFormatter.format(StatusCodes.codeZero, CodeMsgConfig.getInstance().getValue(MessageKeys.statusSuccessMsg));
                gcFrameworkCallback.onSuccess(result);
            }
        });
    }

    /**
     * Shows a list of four pay outcomes; the amount and product are only logged. Items 0, 1 and 2
     * map to success, failure and cancel. Item 3 has no branch, so choosing it closes the dialog
     * and no callback fires.
     */
    @Override
    public void sdkPayment(final Activity context, String payType, int payMoney, String productName, String productId, String gameExtraData, String gameUserInfoJson, final GCFrameworkCallback gcFrameworkCallback) {
        GCLogUtil.debug("sdkPayment");
        GCLogUtil.debug("payType:" + payType + "\n" + "payMoney" + payMoney + "\n" + "productName" + productName + "\n" + "productId" + productId + "\n" + "extraData" + gameExtraData + "\n" + "gameUserInfoJson" + gameUserInfoJson );

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(false).setTitle(CodeMsgConfig.getInstance().getValue(MessageKeys.textSelectPayResultMsg));
                builder.setItems(new String[]{
                        CodeMsgConfig.getInstance().getValue(MessageKeys.textPaySuccessMsg),
                        CodeMsgConfig.getInstance().getValue(MessageKeys.textPayFailedMsg),
                        CodeMsgConfig.getInstance().getValue(MessageKeys.textPayCancelMsg),
                        CodeMsgConfig.getInstance().getValue(MessageKeys.textPayCancelNocallbackMsg)
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(which == 0){
                            String result = MessageFormatter.format(StatusCodes.codeZero, CodeMsgConfig.getInstance().getValue(MessageKeys.statusSuccessMsg));
                            gcFrameworkCallback.onSuccess(result);
                        }else if(which == 1){
                            String result = MessageFormatter.format(StatusCodes.codeOne, CodeMsgConfig.getInstance().getValue(MessageKeys.statusFailMsg));
                            gcFrameworkCallback.onFailed(result);
                        }else if(which == 2){
                            String result = MessageFormatter.format(StatusCodes.codeTwo, CodeMsgConfig.getInstance().getValue(MessageKeys.statusCancelMsg));
                            gcFrameworkCallback.onCancel(result);
                        }
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }
        });
    }

    /**
     * Reports success with code -1 instead of codeZero, and does so synchronously on the caller's
     * thread.
     */
    @Override
    public void sdkRedeemCode(Activity context, String code, GCFrameworkCallback gcFrameworkCallback) {
        GCLogUtil.debug("sdkRedeemCode");
        gcFrameworkCallback.onSuccess(MessageFormatter.format(-1,CodeMsgConfig.getInstance().getValue(MessageKeys.statusSuccessMsg)));
    }

    @Override
    public void sdkSetFloatAccountChangeCallback(GCFrameworkCallback gcFrameworkCallback) {
        GCLogUtil.debug("sdkSetFloatAccountChangeCallback");
    }

    @Override
    public void sdkSetFloatLogoutCallback(GCFrameworkCallback gcFrameworkCallback) {
        GCLogUtil.debug("sdkSetFloatLogoutCallback");
    }

    @Override
    public void sdkShare(Activity context, String targetUrl, String imagePath, String title, String description, String extInfo,GCFrameworkCallback gcFrameworkCallback) {
        GCLogUtil.debug("sdkShare");
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String result = MessageFormatter.format(StatusCodes.codeZero, CodeMsgConfig.getInstance().getValue(MessageKeys.statusSuccessMsg));
                gcFrameworkCallback.onSuccess(result);
            }
        });
    }

    /**
     * Unlike most methods here, this one does not hop to the UI thread, so it has to be called on
     * that thread. The dialog is shown first so its window exists before the content is replaced
     * with the WebView layout.
     */
    @Override
    public void sdkShowQuestionnaire(Activity context) {
        GCLogUtil.debug("sdkShowQuestionnaire");
        AlertDialog alertDialog = new AlertDialog.Builder(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen ).create();
        alertDialog.show();
        alertDialog.setOwnerActivity(context);
        Window window = alertDialog.getWindow();
        window.setContentView(getLinearLayout(context));
        // webViewId was just set by getLinearLayout in the call above, so this lookup finds the
        // view that was created for this dialog.
        WebView webView = window.findViewById(webViewId);
        // A plain WebViewClient keeps page loads and redirects inside the WebView instead of
        // handing them to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        String url = "http://www.baidu.com";
        webView.loadUrl(url);
    }

    /**
     * Reports success with the upload-success message without uploading anything; errorMsg holds
     * that success text.
     */
    @Override
    public void sdkUploadAvatar(Activity context, GCFrameworkCallback gcFrameworkCallback) {
        GCLogUtil.debug("sdkUploadAvatar");
        final String errorMsg = MessageFormatter.format(StatusCodes.codeZero, CodeMsgConfig.getInstance().getValue(MessageKeys.ossUploadSuccessMsg));
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gcFrameworkCallback.onSuccess(errorMsg);
            }
        });
    }

    /**
     * Lets a tester fire one ad callback per tap. onAdError is always called with code 0 and
     * message "0", and adType and gamepositionsId are not used.
     */
    @Override
    public void showAd(final Activity context,String adType,String gamepositionsId, GCADFrameworkCallback gcADFrameworkCallback) {
        GCLogUtil.debug("showAd");
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(false).setItems(new String[]{
                        CodeMsgConfig.getInstance().getValue(MessageKeys.textAdOnadshownMsg),
                        CodeMsgConfig.getInstance().getValue(MessageKeys.textAdOnadclickedMsg),
                        CodeMsgConfig.getInstance().getValue(MessageKeys.textAdOnadcompletedMsg),
                        CodeMsgConfig.getInstance().getValue(MessageKeys.textAdOnadclosedMsg),
                        CodeMsgConfig.getInstance().getValue(MessageKeys.textAdOnrewardedMsg),
                        CodeMsgConfig.getInstance().getValue(MessageKeys.textAdOnadErrorMsg)
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // This reaches Dialog's private mShowing through the direct superclass
                            // of the dialog's class. When the flag is false, the dismissal that
                            // follows an item click does nothing, so the dialog stays open for
                            // items 0, 1, 4 and 5. If the field cannot be reached, the error is
                            // printed and the callback still fires.
                            Field field =   dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                            field.setAccessible(true);
                            // 将mShowing变量设为false，表示对话框已关闭
                            field.set(dialog, false);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        if(which == 0){
                            gcADFrameworkCallback.onAdShown();
                        }else if(which == 1){
                            gcADFrameworkCallback.onAdClicked();
                        }else if(which == 2){
                            // Setting the flag back to true lets the automatic dismissal after the
                            // click go through, so the dialog closes only after the completed or
                            // closed choice.
                            try {
                                Field field =   dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                field.setAccessible(true);
                                field.set(dialog, true);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            gcADFrameworkCallback.onAdCompleted();
                        }else if(which == 3){
                            try {
                                Field field =   dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                field.setAccessible(true);
                                field.set(dialog, true);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            gcADFrameworkCallback.onAdVideoNoCompleteClosed();
                        }else if(which == 4){
                            gcADFrameworkCallback.onRewarded();
                        }else if(which == 5){
                            gcADFrameworkCallback.onAdError(0,"0");
                        }
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }

    @Override
    public void userCenter(Activity context) {
        GCLogUtil.debug("userCenter");

    }

    @Override
    public void sdkDataTask(String action, String missionId, String reason, int payMoney, String currencyType, int roleLevel, int vipLevel) {
        GCLogUtil.debug("sdkDataTask");

    }

    @Override
    public void sdkDataActivity(String action, String campaign, String campaignMode, int roleLevel, int vipLevel) {
        GCLogUtil.debug("sdkDataActivity");

    }

    @Override
    public void sdkDataEvent(String eventId, String eventType, String eventData, int roleLevel, int vipLevel) {
        GCLogUtil.debug("sdkDataEvent");

    }

    @Override
    public void sdkDataSignIn(String checkLabel, int checkDays, int roleLevel, int vipLevel) {
        GCLogUtil.debug("sdkDataSignIn");

    }

    @Override
    public void sdkDataVirturalProps(String action, String item, long itemNumber, double price, String missionId, int trueCurrency, int roleLevel, int vipLevel) {
        GCLogUtil.debug("sdkDataVirturalProps");

    }

    @Override
    public void sdkGameUpdate(Activity activity, GCFrameworkCallback callback) {
        GCLogUtil.debug("sdkGameUpdate");
    }

    @Override
    public void sdkDataVirturalVurrency(long currencyAmount, String reason, int roleLevel, int vipLevel ) {
        GCLogUtil.debug("sdkDataVirturalVurrency");

    }

    @Override
    public void simcityArchiv(Activity context, String operation, String userId, long archiveId, int archiveCount, int vip) {

    }

    @Override
    public void simcityEvent(Activity context, String eventId, String eventType, String platform, String groupId, String branch, String accountId, String deviceId,
                             String gameVersionId, String cityName, String levelId, String platformVersandId, String geoId, String cityVersionId, String adId,
                             String marke, String model, String extraInfo, JSONArray array, int retCode, String descStr) {

    }

    @Override
    public void sdkInitCrash() {
    }

    /**
     * Returns a fixed id, which sdkInit copies into GCGlobalConfig; the same digits are also
     * hard-coded in the server list path.
     */
    @Override
    public String sdkGetChannelId() {
        return "123456";
    }

    @Override
    public boolean sdkGetShareStatus() {
        GCLogUtil.debug("sdkGetShareStatus");
        return false;
    }

    @Override
    public void sdkOnActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        GCLogUtil.debug("sdkOnActivityResult");
    }

    @Override
    public void sdkOnCreate(Activity context) {
        GCLogUtil.debug("sdkOnCreate");
    }

    @Override
    public void sdkOnDestroy(Activity context) {
        GCLogUtil.debug("sdkOnDestroy");
    }

    @Override
    public void sdkOnNewIntent(Activity context, Intent intent) {
        GCLogUtil.debug("sdkOnNewIntent");
    }

    @Override
    public void sdkOnPause(Activity context) {
        GCLogUtil.debug("sdkOnPause");
    }

    @Override
    public void sdkOnRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        GCLogUtil.debug("sdkOnRequestPermissionsResult");

    }

    @Override
    public void sdkOnRestart(Activity context) {
        GCLogUtil.debug("sdkOnRestart");
    }

    @Override
    public void sdkOnResume(Activity context) {
        GCLogUtil.debug("sdkOnResume");
    }

    @Override
    public void sdkOnStart(Activity context) {
        GCLogUtil.debug("sdkOnStart");
    }

    @Override
    public void sdkOnStop(Activity context) {
        GCLogUtil.debug("sdkOnStop");

    }

    /**
     * Asks for an account name, pre-filled with the name saved in the "gcsdktest" preferences
     * under "tun" from the last successful login. A non-empty name is saved, turned into an open
     * id, and written into GCGlobalUser as account type "basepackage" before onSuccess fires.
     */
    void showLoginDialog(Activity context, final GCFrameworkCallback gcFrameworkCallback){
        final Activity finalContext = context;
        SharedPreferences share = context.getSharedPreferences("gcsdktest", Context.MODE_PRIVATE);
        String account = share.getString("tun", null);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText userNameEdit = new EditText(context);
        userNameEdit.setHint(CodeMsgConfig.getInstance().getValue(MessageKeys.textLoginAccountMsg));
        userNameEdit.setText(account);
        layout.addView(userNameEdit);


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(CodeMsgConfig.getInstance().getValue(MessageKeys.textLoginMsg));
        builder.setView(layout);

        builder.setCancelable(false);
        builder.setPositiveButton(CodeMsgConfig.getInstance().getValue(MessageKeys.textLoginMsg), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String text = userNameEdit.getText().toString();
                // With an empty name only a toast is shown. The dismiss below still closes the
                // dialog, so in that case no callback is delivered.
                if(TextUtils.isEmpty(text)){
                    Toast.makeText(finalContext, CodeMsgConfig.getInstance().getValue(MessageKeys.textEnterAccountMsg), Toast.LENGTH_SHORT).show();
                }else{
                    SharedPreferences share = finalContext.getSharedPreferences("gcsdktest", Context.MODE_PRIVATE);
                    // commit writes the name synchronously, so it is already saved before the
                    // success callback runs.
                    share.edit().putString("tun", text).commit();
                    JsonObject resultObject = new JsonObject();
                    // The open id comes from the typed text, so entering the same account name
                    // again gives the same id.
                    resultObject.addProperty("gcOpenId", OpenIdUtil.toOpenId(text));
                    String result = MessageFormatter.format(StatusCodes.codeZero, CodeMsgConfig.getInstance().getValue(MessageKeys.statusSuccessMsg),resultObject);
                    GCGlobalUser.getInstance().setAccountType("basepackage");
                    GCGlobalUser.getInstance().setGcOpenid(OpenIdUtil.toOpenId(text));
                    gcFrameworkCallback.onSuccess(result);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(CodeMsgConfig.getInstance().getValue(MessageKeys.statusCancelMsg), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancel reports codeTwo through onCancel, after the dialog has been closed.
                String result = MessageFormatter.format(StatusCodes.codeTwo, CodeMsgConfig.getInstance().getValue(MessageKeys.statusCancelMsg));
                gcFrameworkCallback.onCancel(result);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
