/*
 * Shows three modal permission alerts on the current top activity. The rationale prompt requests
 * again, the restart notice exits the app, and the permanently-denied notice opens the app
 * settings. Each builds a non-cancelable dialog with the system alert title, a localized message
 * from CodeMsgConfig and a single OK button bound to the matching listener.
 */
package com.bradaza.gcframework.helper;

import android.app.Activity;
import android.app.AlertDialog;

import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.utils.ActivityUtil;
import com.bradaza.gcframework.utils.GCPermissionUtil;

public class PermissionDialogs {
    public static void showRationaleDialog(GCPermissionUtil.OnRationaleListener.ShouldRequest request) {
        Activity activity = ActivityUtil.getTopActivity();
        // With no activity on top there is no window to attach to, so the dialog is silently
        // dropped.
        if (activity == null) {
            return;
        }
        // Not cancelable, so the user can leave only through OK, which requests the permission
        // again.
        new AlertDialog.Builder(activity).setTitle(android.R.string.dialog_alert_title).setMessage(CodeMsgConfig.getInstance().getValue(MessageKeys.permissionAuthorzeFailedMgs)).setPositiveButton(android.R.string.ok, new RationaleClickListener(request)).setCancelable(false).create().show();
    }

    public static void showExitDialog() {
        Activity activity = ActivityUtil.getTopActivity();
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle(android.R.string.dialog_alert_title).setMessage(CodeMsgConfig.getInstance().getValue(MessageKeys.permissionRestartTipMgs)).setPositiveButton(android.R.string.ok, new ExitAppClickListener()).setCancelable(false).create().show();
    }

    public static void showSettingsDialog() {
        Activity activity = ActivityUtil.getTopActivity();
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle(android.R.string.dialog_alert_title).setMessage(CodeMsgConfig.getInstance().getValue(MessageKeys.permissionDeniedForeverMgs)).setPositiveButton(android.R.string.ok, new SettingsClickListener()).setCancelable(false).create().show();
    }
}
