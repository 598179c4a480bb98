/*
 * Shows the framework's modal alerts on the topmost Activity reported by ActivityUtil. Each method
 * builds a non-cancelable AlertDialog with a single OK button, so the user can close it only
 * through that button, and ExitClickListener then decides whether the app exits. showLogoutDialog
 * first logs out through GcFramework and then informs the user, while showAnnouncementDialog
 * inflates a custom layout and fixes the window size after showing it.
 */
package com.bradaza.gcframework.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.utils.ActivityUtil;
import com.bradaza.gcframework.utils.DensityUtil;
import com.bradaza.gcframework.utils.ResourceUtil;
import com.google.gson.JsonObject;

/**
 * DialogHelper 对话框帮助类
 */
public class DialogHelper {

    /**
     * 显示提示弹窗，exit 为 true 时点击确认后调用 LogoutUtils.exitApp()
     *
     * @param title
     * @param content
     * @param exit
     */
    public static void showAlertDialog(String title, String content, Boolean exit) {
        // Every method needs a foreground Activity as the dialog context; with none it returns
        // quietly and nothing is shown or logged.
        Activity activity = ActivityUtil.getTopActivity();
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(android.R.string.ok, new ExitClickListener(exit))
                .setCancelable(false)
                .create().show();
    }

    /**
     * 退出登录并显示提示
     *
     * @param content
     */
    public static void showLogoutDialog(String content) {
        // A null message is replaced by the configured system error text, so the dialog never
        // shows an empty body for null input.
        if (content == null) {
            content = CodeMsgConfig.getInstance().getValue(MessageKeys.systemErrorMsg);
        }
        Activity activity = ActivityUtil.getTopActivity();
        if (activity == null) {
            return;
        }
        //退出登录
        String loginOutResult = new JsonObject().toString();
        // The logout runs before the dialog is built, so the session ends even if the user never
        // taps OK; the result passed is an empty Gson object, which serialises to "{}".
        GcFramework.getInstance().sdkLogout(activity, loginOutResult, new EmptyFrameworkCallback());
        //弹出提示框
        new AlertDialog.Builder(activity)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(content)
                .setPositiveButton(android.R.string.ok, new LogoutClickListener())
                .setCancelable(false)
                .create().show();

    }

    /**
     * 公告弹屏
     *
     * @param title 对话框标题
     * @param url   公告内容，为空时显示服务器维护提示
     * @param exit  是否退出游戏
     */
    public static void showAnnouncementDialog(String title, String url, Boolean exit) {
        Activity activity = ActivityUtil.getTopActivity();
        if (activity == null) {
            return;
        }
        // The layout and the text view are looked up by resource name at runtime, so these names
        // must match resources packaged with the app.
        View rootView = View.inflate(activity, ResourceUtil.getLayoutId(activity, "gc_dialog_announcement"), null);
        TextView tipTv = rootView.findViewById(ResourceUtil.getId(activity, "textView5"));
        //内容为空时显示服务器维护中
        String text = "您好！ 服务器正在维护中，感谢您的理解与支持，请您稍后再试。 ";
        // Despite its name, url is shown as literal text and not loaded; null or "" keeps the
        // maintenance message above.
        if (url != null && !"".equals(url)) {
            text = url;
        }
        tipTv.setText(text);
        // Not cancelable, so back and outside touches are ignored and OK, with its exit choice, is
        // the only way out.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title).setView(rootView)
                .setPositiveButton(android.R.string.ok, new ExitClickListener(exit))
                .setCancelable(false).create();
        dialog.show();
        // Width 360 and height 240 pass through DensityUtil.dpToPx. The window is sized after show().
        dialog.getWindow().setLayout(DensityUtil.dpToPx(activity, 360.0F), DensityUtil.dpToPx(activity, 240.0F));
    }
}
