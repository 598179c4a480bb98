/*
 * Bridges game calls to the GcFramework singleton and reports each outcome as a JSON string
 * through BradaZaSDKAcessUnityHelper.sendUnityMessage, keyed by the name() of a helper constant
 * such as loginCb or payCb. Most methods pass their arguments straight through. Their callback
 * sends the success, cancel and failure replies alike to one callback name, so the receiver must
 * read the outcome from the payload. The init reply is the only shared state: SDK_Init and
 * setUnityGameObjectName may run in either order, and three fields make sure that reply is sent
 * once the receiver name is known.
 */
package com.bradaza;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.callback.GCADFrameworkCallback;
import com.bradaza.gcframework.callback.GCFrameworkCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The init handshake fields live on the instance, so SDK_Init and setUnityGameObjectName only
 * cooperate when both are called on the same object; every other method works only through the
 * GcFramework singleton.
 */
public class BradaZaSDKAccessImpl extends BradaZaSDKAccessInterface {

    /**
     * Passed unchanged as the orientation argument of sdkInit; nothing in this class moves it off
     * 0, so a subclass must assign it before SDK_Init for another value to reach the framework.
     */
    protected int orientation = 0;
    //锁定横竖屏
    protected String lang = "en-us";//游戏语言版本
    /**
     * Set true by setUnityGameObjectName; until then the init callbacks only store their reply in
     * initResult instead of sending it to initCb.
     */
    protected boolean hasSetUnityGameObjectName = false;
    /**
     * Holds the latest reply from any of the three init branches; the empty initial value is what
     * setUnityGameObjectName treats as no reply yet, so it replays nothing.
     */
    protected String initResult = "";
    /**
     * Marks that initCb has been sent, so the replay in setUnityGameObjectName does not send the
     * same reply a second time once either path has sent it.
     */
    protected boolean hasSendInitResult = false;

    /**
     * Reads the app's version name and starts framework init with the orientation and lang fields;
     * the result arrives later through the callback, never as a return value.
     */
    @Override
    public void SDK_Init(final Activity activity, String gameId) {
        System.out.println("init begin");
        //调用sdk初始化接口
        PackageInfo packageInfo = null;
        // A missing package is only logged: packageInfo stays null and init still runs with an
        // empty version name. Android may also leave versionName null when the manifest sets none,
        // and that null is passed on as is.
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = "";
        if (packageInfo != null){
            versionName = packageInfo.versionName;
        }
        // Every outcome stores its reply in initResult and sends it to initCb at once only if the
        // receiver name is already set. Otherwise setUnityGameObjectName replays it later, so the
        // reply is never lost to call order.
        GcFramework.getInstance().sdkInit(activity, gameId, versionName, orientation, lang, new GCFrameworkCallback() {
            @Override
            public void onCancel(String jsonString) {
                infoToast(activity, "sdkInit" + jsonString);
                initResult = jsonString;
                if(hasSetUnityGameObjectName){
                    BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.initCb.name(), jsonString);
                    hasSendInitResult = true;
                }
            }

            @Override
            public void onFailed(String jsonString) {
                infoToast(activity, "sdkInit" + jsonString);
                initResult = jsonString;
                if(hasSetUnityGameObjectName){
                    BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.initCb.name(), jsonString);
                    hasSendInitResult = true;
                }
            }

            @Override
            public void onSuccess(String jsonString) {
                // On success sdkOnCreate runs with the same activity before the reply is stored or
                // sent, and the two float callbacks below are registered only in this branch, so
                // they exist only after a successful init.
                GcFramework.getInstance().sdkOnCreate(activity);
                infoToast(activity, "sdkInit" + jsonString);
                initResult = jsonString;
                if(hasSetUnityGameObjectName){
                    BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.initCb.name(), jsonString);
                    hasSendInitResult = true;
                }
                // Account-change events go straight to floatAccountChangeCb without checking
                // hasSetUnityGameObjectName, so unlike the init reply they are not held back;
                // cancel and failure replies are dropped.
                GcFramework.getInstance().sdkSetFloatAccountChangeCallback(new GCFrameworkCallback() {
                    @Override
                    public void onSuccess(String s) {
                        BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.floatAccountChangeCb.name(), s);
                    }

                    @Override
                    public void onCancel(String s) {

                    }

                    @Override
                    public void onFailed(String s) {

                    }
                });
                // Float-menu logout is reported to floatLogoutCb on success only; the other two
                // outcomes send nothing.
                GcFramework.getInstance().sdkSetFloatLogoutCallback(new GCFrameworkCallback() {
                    @Override
                    public void onSuccess(String s) {
                        BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.floatLogoutCb.name(), s);
                    }

                    @Override
                    public void onCancel(String s) {

                    }

                    @Override
                    public void onFailed(String s) {

                    }
                });
            }
        });
    }


    /**
     * Both this method and SDK_LoginUid report to loginCb, so the receiver cannot tell them apart
     * by callback name. Each branch prints the reply, then forwards it unchanged.
     */
    @Override
    public void SDK_Login(final Activity act, final String loginType) {
        GcFramework.getInstance().sdkLogin(act, loginType, new GCFrameworkCallback() {
            @Override
            public void onCancel(String jsonString) {
                infoToast(act, jsonString);
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.loginCb.name(), jsonString);
            }

            @Override
            public void onFailed(String jsonString) {
                infoToast(act, jsonString);
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.loginCb.name(), jsonString);
            }

            @Override
            public void onSuccess(String jsonString) {
                infoToast(act, jsonString);
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.loginCb.name(), jsonString);
            }
        });

    }

    /**
     * No callback is passed and activity is not used, so nothing is reported back for this call.
     */
    @Override
    public void SDK_GameRoleLogin(Activity activity, String gcJsonObjectData) {
        GcFramework.getInstance().sdkGameRoleLogin(gcJsonObjectData);
    }

    /**
     * Logs in with the user id and name supplied by the caller for the given channel type; the
     * outcome is printed and reported to loginCb exactly as SDK_Login does.
     */
    @Override
    public void SDK_LoginUid(final Activity act, String channelType, String channelUserId, String channelUsername, String gcJsonObjectData) {
        GcFramework.getInstance().sdkChannelUidLoginFun(act, channelType, channelUserId, channelUsername, gcJsonObjectData, new GCFrameworkCallback() {
            @Override
            public void onCancel(String jsonString) {
                infoToast(act, jsonString);
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.loginCb.name(), jsonString);
            }

            @Override
            public void onFailed(String jsonString) {
                infoToast(act, jsonString);
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.loginCb.name(), jsonString);
            }

            @Override
            public void onSuccess(String jsonString) {
                infoToast(act, jsonString);
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.loginCb.name(), jsonString);
            }
        });

    }

    /**
     * Prints both arguments, then hands them to sdkFlushGameUserInfo with no callback and without
     * using act, so no message reaches the receiver.
     */
    @Override
    public void SDK_SubmitExtendData(Activity act, String type, final String gcJsonObjectData) {
        System.out.println("type  > " + type + "\nroledata  >  "+gcJsonObjectData);
        // The values of type and gcJsonObjectData pass straight to the framework without any check.
        GcFramework.getInstance().sdkFlushGameUserInfo(type, gcJsonObjectData);


    }

    /**
     * All three outcomes are printed and forwarded unchanged to payCb; payMoney is passed as the
     * int received, with no conversion here.
     */
    @Override
    public void SDK_Pay(Activity act, String payType, int payMoney, String productName, String productId, String gameExtraData, String
            gameUserInfoJson) {
        // The anonymous callback refers to this final copy rather than to act; both name the same
        // Activity.
        final Activity activity = act;
        GcFramework.getInstance().sdkPayment(act, payType, payMoney, productName, productId, gameExtraData, gameUserInfoJson, new GCFrameworkCallback() {
            @Override
            public void onCancel(String jsonString) {
                infoToast(activity, jsonString);
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.payCb.name(), jsonString);
            }

            @Override
            public void onFailed(String jsonString) {
                infoToast(activity, jsonString);
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.payCb.name(), jsonString);
            }

            @Override
            public void onSuccess(String jsonString) {
                infoToast(activity, jsonString);
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.payCb.name(), jsonString);
            }
        });


    }

    /**
     * The hooks from here through onRequestPermissionsResult each forward their arguments
     * unchanged to the matching GcFramework method and add no state of their own.
     */
    @Override
    public void onStart(Activity activity) {
        GcFramework.getInstance().sdkOnStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        GcFramework.getInstance().sdkOnRestart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        GcFramework.getInstance().sdkOnStop(activity);
    }

    @Override
    public void onPause(Activity activity) {
        GcFramework.getInstance().sdkOnPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        GcFramework.getInstance().sdkOnResume(activity);
    }

    /**
     * Also reached from SDK_GameExit's success branch, where it forwards the activity passed to
     * that method.
     */
    @Override
    public void onDestroy(Activity activity) {
        GcFramework.getInstance().sdkOnDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        GcFramework.getInstance().sdkOnNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        GcFramework.getInstance().sdkOnActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        GcFramework.getInstance().sdkOnRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * The outcome is printed and sent to logoutCb; unlike SDK_GameExit, nothing else runs after a
     * successful reply.
     */
    @Override
    public void SDK_Logout(final Activity activity, String gcJsonObjectData) {
        GcFramework.getInstance().sdkLogout(activity, gcJsonObjectData, new GCFrameworkCallback() {
            @Override
            public void onCancel(String jsonString) {
                infoToast(activity, jsonString);
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.logoutCb.name(), jsonString);
            }

            @Override
            public void onFailed(String jsonString) {
                infoToast(activity, jsonString);
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.logoutCb.name(), jsonString);
            }

            @Override
            public void onSuccess(String jsonString) {
                infoToast(activity, jsonString);
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.logoutCb.name(), jsonString);
            }
        });
    }


    /**
     * Calls sdkDeviceLogout and reports every outcome to exitCb; only the success branch then goes
     * on to this class's onDestroy.
     */
    @Override
    public void SDK_GameExit(final Activity activity, String gameUserInfoJson) {
        GcFramework.getInstance().sdkDeviceLogout(activity, gameUserInfoJson, new GCFrameworkCallback() {
            @Override
            public void onCancel(String jsonString) {
                infoToast(activity, jsonString);
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.exitCb.name(), jsonString);
            }

            @Override
            public void onFailed(String jsonString) {
                infoToast(activity, jsonString);
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.exitCb.name(), jsonString);
            }

            @Override
            public void onSuccess(String jsonString) {
                infoToast(activity, jsonString);
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.exitCb.name(), jsonString);
                // The qualified this reaches the outer instance from inside the anonymous
                // callback. It only forwards to sdkOnDestroy and does not finish the Activity.
                BradaZaSDKAccessImpl.this.onDestroy(activity);
            }
        });
    }

    /**
     * Reports through getChannelIdCb instead of returning a value; getChannelIdStr returns the
     * same framework id directly to the caller.
     */
    @Override
    public void getChannelId(){
        JSONObject channelIdObject = new JSONObject();
        try {
            // A JSON put error is only logged, so the message is still built and sent with
            // whatever keys were set.
            channelIdObject.put("channelId", GcFramework.getInstance().sdkGetChannelId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject infoJson = new JSONObject();
        try {
            infoJson.put("code", 0);
            infoJson.put("message","");
            // data holds the channel object as a string, not as a nested object. For example, an
            // id of abc yields data equal to the text {"channelId":"abc"} inside the outer
            // envelope with code 0, so the receiver must parse data a second time.
            infoJson.put("data",channelIdObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.getChannelIdCb.name(), infoJson.toString());
    }


    @Override
    public String getChannelIdStr(){
        return GcFramework.getInstance().sdkGetChannelId();
    }


    /**
     * The analytics methods from here through SDK_GameDataVirtualCurrency ignore activity and pass
     * every other argument, in order, to one framework data call with no callback, so nothing is
     * reported back.
     */
    @Override
    public void SDK_GameSendEvent(Activity activity, String eventId, String eventType, String eventData, int roleLevel, int vipLevel) {
        GcFramework.getInstance().sdkDataEvent(eventId, eventType, eventData, roleLevel, vipLevel);
    }

    @Override
    public void SDK_GameCheckIn(Activity activity, String checkLabel, int checkDays, int roleLevel, int vipLevel) {
        GcFramework.getInstance().sdkDataSignIn(checkLabel, checkDays, roleLevel, vipLevel);
    }

    @Override
    public void SDK_GameCampaign(Activity activity, String action, String campaign, String campaignMode, int roleLevel, int vipLevel) {
        GcFramework.getInstance().sdkDataActivity(action, campaign, campaignMode,roleLevel, vipLevel);
    }

    @Override
    public void SDK_GameMission(Activity activity, String action, String missionId, String reason, int payMoney, String currencyType, int roleLevel, int vipLevel) {
        GcFramework.getInstance().sdkDataTask(action, missionId, reason,payMoney,currencyType,roleLevel, vipLevel);
    }

    /**
     * itemNumber stays a long and price a double on the way through; neither is range-checked or
     * rounded here.
     */
    @Override
    public void SDK_GameDataVirtualProps(Activity activity, String action, String item, long itemNumber, double price, String missionId,int trueCurrency, int roleLevel, int vipLevel) {
        GcFramework.getInstance().sdkDataVirturalProps(action, item, itemNumber,price, missionId,trueCurrency, roleLevel,vipLevel);
    }

    @Override
    public void SDK_GameDataVirtualCurrency(Activity activity, long currencyAmount, String reason, int roleLevel, int vipLevel) {
        GcFramework.getInstance().sdkDataVirturalVurrency(currencyAmount, reason, roleLevel,vipLevel);
    }

    /**
     * The server list, avatar, upload, share, redeem, mashup share, order check and sensitive-word
     * methods all share one shape: every outcome is forwarded unchanged to a single callback name,
     * without the printing done by the login and payment paths.
     */
    @Override
    public void getGameServerList(Activity activity){
        GcFramework.getInstance().sdkGetServerList(activity,new GCFrameworkCallback() {
            @Override
            public void onSuccess(String s) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.serverListCb.name(), s);
            }

            @Override
            public void onCancel(String s) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.serverListCb.name(), s);
            }

            @Override
            public void onFailed(String s) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.serverListCb.name(), s);
            }
        });
    }

    @Override
    public void getAvatar(Activity activity, String roleIds){
        GcFramework.getInstance().sdkGetAvatar(activity,roleIds,new GCFrameworkCallback() {
            @Override
            public void onSuccess(String s) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.getAvatarCb.name(), s);
            }

            @Override
            public void onCancel(String s) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.getAvatarCb.name(), s);
            }

            @Override
            public void onFailed(String s) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.getAvatarCb.name(), s);
            }
        });
    }

    @Override
    public void uploadAvatar(Activity activity){
        GcFramework.getInstance().sdkUploadAvatar(activity, new GCFrameworkCallback() {
            @Override
            public void onSuccess(String s) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.uploadAvatarCb.name(), s);
            }

            @Override
            public void onCancel(String s) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.uploadAvatarCb.name(), s);
            }

            @Override
            public void onFailed(String s) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.uploadAvatarCb.name(), s);
            }
        });
    }

    @Override
    public void share(Activity activity, String targetUrl, String imagePath, String title, String description,String extInfo){
        GcFramework.getInstance().sdkShare(activity,targetUrl,imagePath,title,description,extInfo,new GCFrameworkCallback() {
            @Override
            public void onSuccess(String s) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.shareCb.name(), s);
            }

            @Override
            public void onCancel(String s) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.shareCb.name(), s);
            }

            @Override
            public void onFailed(String s) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.shareCb.name(), s);
            }
        });
    }

    /**
     * Builds the same envelope as getChannelId, with sdkGetShareStatus's value under shareStatus
     * inside the string-encoded data field, and sends it to shareStatusCb.
     */
    @Override
    public void shareStatus(){
        JSONObject shareStatusObject = new JSONObject();
        try {
            shareStatusObject.put("shareStatus", GcFramework.getInstance().sdkGetShareStatus());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject infoJson = new JSONObject();
        try {
            infoJson.put("code", 0);
            infoJson.put("message","");
            infoJson.put("data",shareStatusObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.shareStatusCb.name(), infoJson.toString());
    }

    /**
     * No callback is passed, so nothing is reported back.
     */
    @Override
    public void showQuestionnaire(Activity activity){
        GcFramework.getInstance().sdkShowQuestionnaire(activity);
    }

    @Override
    public void redeemCode(Activity activity, String code){
        GcFramework.getInstance().sdkRedeemCode(activity, code, new GCFrameworkCallback() {
            @Override
            public void onSuccess(String s) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.redeemCodeCb.name(), s);
            }

            @Override
            public void onCancel(String s) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.redeemCodeCb.name(), s);
            }

            @Override
            public void onFailed(String s) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.redeemCodeCb.name(), s);
            }
        });
    }

    /**
     * No callback is passed, so nothing is reported back.
     */
    @Override
    public void userCenter(Activity activity){
        GcFramework.getInstance().userCenter(activity);
    }

    @Override
    public void mashupShare(Activity activity, String targetUrl, String imagePath, String title, String description,String extInfo){
        GcFramework.getInstance().sdkMashupShare(activity, targetUrl, imagePath, title, description, extInfo, new GCFrameworkCallback() {
            @Override
            public void onSuccess(String s) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.mashupShareCb.name(), s);
            }

            @Override
            public void onCancel(String s) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.mashupShareCb.name(), s);
            }

            @Override
            public void onFailed(String s) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.mashupShareCb.name(), s);
            }
        });
    }

    @Override
    public void checkSingleOrder(Activity activity){
        GcFramework.getInstance().checkSingleOrder(activity, new GCFrameworkCallback() {
            @Override
            public void onSuccess(String s) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.checkSingleOrderCb.name(), s);
            }

            @Override
            public void onCancel(String s) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.checkSingleOrderCb.name(), s);
            }

            @Override
            public void onFailed(String s) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.checkSingleOrderCb.name(), s);
            }
        });
    }

    /**
     * Only prints the string to standard output: activity is not used and no toast is shown, so
     * every infoToast call in this class is just a log line.
     */
    public void infoToast(Activity activity, String jsonString){
        System.out.println(jsonString);
    }

    /**
     * Registers the receiver name with the helper before the replay below, so the replayed reply
     * is addressed to it. If init has not answered yet, the init callback sends the reply itself
     * once it arrives, because hasSetUnityGameObjectName is now true.
     */
    @Override
    public void setUnityGameObjectName(String gameObjectName){
        System.out.println("setUnityGameObjectName"+gameObjectName);
        BradaZaSDKAcessUnityHelper.setUnityGameObjectName(gameObjectName);
        hasSetUnityGameObjectName = true;
        // For example, if init fails before this runs, initResult holds the reply and
        // hasSendInitResult is false, so the reply is sent here and the flag set; a second call
        // then sends nothing.
        if(!"".equals(initResult) && !hasSendInitResult){
            BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.initCb.name(), initResult);
            hasSendInitResult = true;
        }
    }

    /**
     * Each ad event sends showAdCb an envelope whose only meaningful field is a fixed code: 0
     * rewarded, 1 shown, 2 clicked, 3 completed, 4 video closed before completion, 5 error. The
     * message and data fields are always empty strings.
     */
    @Override
    public void showAd(Activity activity, String adType, String gamepositionsId) {
        GcFramework.getInstance().showAd(activity, adType, gamepositionsId, new GCADFrameworkCallback() {
            @Override
            public void onRewarded() {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("code", 0);
                    jo.put("message", "");
                    jo.put("data", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("jo.tostring:"+jo.toString());
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.showAdCb.name(), jo.toString());
            }

            @Override
            public void onAdShown() {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("code", 1);
                    jo.put("message", "");
                    jo.put("data", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("jo.tostring:"+jo.toString());
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.showAdCb.name(), jo.toString());
            }

            @Override
            public void onAdClicked() {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("code", 2);
                    jo.put("message", "");
                    jo.put("data", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("jo.tostring:"+jo.toString());
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.showAdCb.name(), jo.toString());
            }

            @Override
            public void onAdCompleted() {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("code", 3);
                    jo.put("message", "");
                    jo.put("data", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("jo.tostring:"+jo.toString());
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.showAdCb.name(), jo.toString());
            }

            @Override
            public void onAdVideoNoCompleteClosed() {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("code", 4);
                    jo.put("message", "");
                    jo.put("data", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("jo.tostring:"+jo.toString());
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.showAdCb.name(), jo.toString());
            }

            // The code and message given to this method are not copied into the envelope; the
            // receiver only sees code 5.
            @Override
            public void onAdError(int code, String message) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("code", 5);
                    jo.put("message", "");
                    jo.put("data", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("jo.tostring:"+jo.toString());
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.showAdCb.name(), jo.toString());
            }
        });
    }


    /**
     * No callback is passed, so nothing is reported back.
     */
    @Override
    public void jumpLeisureSubject(Activity activity){
        GcFramework.getInstance().jumpLeisureSubject(activity);
    }


    @Override
    public void checkSensitiveWord(Activity activity, String word){
        GcFramework.getInstance().checkSensitiveWord(activity, word, new GCFrameworkCallback() {
            @Override
            public void onSuccess(String s) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.checkSensitiveWordCb.name(), s);
            }

            @Override
            public void onCancel(String s) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.checkSensitiveWordCb.name(), s);
            }

            @Override
            public void onFailed(String s) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.checkSensitiveWordCb.name(), s);
            }
        });
    }


    /**
     * Only the cancel outcome is forwarded to sdkGameUpdateCb; success and failure send nothing.
     */
    @Override
    public void sdkGameUpdate(Activity activity){
        GcFramework.getInstance().sdkGameUpdate(activity, new GCFrameworkCallback() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onCancel(String s) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.sdkGameUpdateCb.name(), s);
            }

            @Override
            public void onFailed(String s) {

            }
        });
    }

    /**
     * SDK_SubmitExtendData takes its type as a plain String, and nothing in this class converts
     * between it and these constants.
     */
    public enum ExtendDataType {
        payGameRole, levelUp, createRole, exit;
    }
}
