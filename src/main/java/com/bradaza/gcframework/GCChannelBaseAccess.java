/*
 * Base class for channel adapters: each method has a default that a channel subclass overrides as
 * needed. Most defaults do nothing and getChannelType returns null. Logout reports success at
 * once. Exit asks the user with a dialog whose buttons end in the callback. The format strings
 * build the small JSON payloads that are passed to callbacks.
 */
package com.bradaza.gcframework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.bradaza.gcframework.callback.GCADChannelCallback;
import com.bradaza.gcframework.callback.GCChannelCallback;
import com.bradaza.gcframework.callback.GCChannelLoginCallback;
import com.bradaza.gcframework.callback.GCChannelLogoutCalback;
import com.bradaza.gcframework.callback.GCChannelPayCallback;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.MessageKeys;

public abstract class GCChannelBaseAccess {

    public String CHANNEL_LOG_TAG = "GC_CHANNEL_LOG";

    /**
     * Status payload format: String.format(RETURN_MSG, 1, "C:" + text) yields
     * {"errCode":1,"errMsg":"C:text"}.
     */
    public String RETURN_MSG = "{\"errCode\":%d,\"errMsg\":\"%s\"}";
    /**
     * Single key-value payload; String.format(RETURN_DATA, "uid", "42") gives {"uid":"42"}.
     */
    public String RETURN_DATA = "{\"%s\":\"%s\"}";




    public void channelSetFloatAccountChangeCallback(final GCChannelLoginCallback callback) {

    }

    public void channelSetFloatLogoutCallback(final GCChannelLogoutCalback callback) {

    }

    /**
     * Null by default; a channel subclass returns its own type.
     */
    public String getChannelType() {
        return null;
    }
    /**
     * Does nothing by default, so the callback is never called unless a subclass overrides this.
     */
    public void channelInit(final Activity activity, String data, final GCChannelCallback callback) {

    }

    public void channelLogin(Activity activity, final GCChannelLoginCallback callback) {

    }

    public void channelLogout(Activity activity, final GCChannelLogoutCalback callback) {

        // The default logout succeeds at once with an empty message. The callback must not be null.
        callback.onSuccess("");
    }

    /**
     * Non-cancelable confirm dialog with texts from CodeMsgConfig. The positive button passes this
     * adapter and the callback to LogoutConfirmListener; the negative one reports a cancel.
     */
    public void channelExit(final Activity activity, final GCChannelLogoutCalback callback) {
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(CodeMsgConfig.getInstance().getValue(MessageKeys.dialogTitleMsg))
                .setMessage(CodeMsgConfig.getInstance().getValue(MessageKeys.dialogExitAskMsg))
                .setPositiveButton(CodeMsgConfig.getInstance().getValue(MessageKeys.dialogExitGameMsg), new LogoutConfirmListener(this, callback))
                .setNegativeButton(CodeMsgConfig.getInstance().getValue(MessageKeys.dialogContinueMsg), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cancel payload carries errCode 1 and the cancel text with the prefix
                        // C:.
                        String callbackMsg = String.format(RETURN_MSG, 1, "C:" + CodeMsgConfig.getInstance().getValue(MessageKeys.statusCancelMsg));
                        callback.onCancel(callbackMsg);


                    }
                })
                .create()
                .show();
    }


    /**
     * Empty by default: a channel without its own payment never calls the pay callback.
     */
    public void channelPayment(Activity activity, String gcOrderId, String callbackUrl, String payType, int payMoney, String productName, String productId, String orderResult, final GCChannelPayCallback callback) {
    }

    public void jumpLeisureSubject(Activity activity){


    }

    public void openForum(Activity activity){


    }


    /**
     * Empty by default: no ad is shown and messageCallback is never called.
     */
    public void showAd(final Activity activity, String adType,String gamepositionsId,String adConfig, final GCADChannelCallback messageCallback) {

    }

    public void sdkDataEvent(String eventId,String eventType,String eventData,int roleLevel,int vipLevel){

    }

    public void queryGift(Activity activity,String roleId,String serverId,String extra,final GCChannelCallback messageCallback){

    }

    public void share(Activity activity,String targetUrl,String imagePath,String title, String description, String extInfo, final GCChannelCallback messageCallback) {

    }

    public void userCenter(Activity activity){

    }

    public void setGCInitResult(String initStatus){

    }

    /**
     * The lifecycle hooks are empty, so a channel overrides only the events it needs.
     */
    public void onStart(Activity activity) {

    }

    public void onResume(Activity activity) {


    }

    public void onPause(Activity activity) {

    }

    public void onStop(Activity activity) {


    }

    public void onDestroy(Activity activity) {


    }

    public void onRestart(Activity activity) {

    }


    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    public void onNewIntent(Activity activity, Intent intent) {

    }


    public void onCreate(Activity activity){

    }


    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResult) {

    }


    public void channelSubmitExtendData(String type,String gcJsonObjectData){

    }

    public void gameUpdate(Activity activity, final GCChannelCallback messageCallback) {

    }

    public void guestBindingPhone(Activity activity,final GCChannelCallback messageCallback){

    }
}
