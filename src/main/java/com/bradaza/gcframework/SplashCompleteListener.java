/*
 * Runs when the splash screen finishes. It either closes the splash and delivers the init result
 * that was held back, or blocks the user with a login-disabled notice. It sets the static
 * splashFinished flag on GCActivity.GCSplashActivity and reads the init callback, message and
 * success flag stored there. Nothing further happens unless GCGlobalConfig reports that init is
 * complete.
 */
package com.bradaza.gcframework;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.helper.GcSplashHelper;
import com.bradaza.gcframework.utils.GCLogUtil;

class SplashCompleteListener implements GcSplashHelper.GcSplashCompleteCallback {
    final GCActivity.GCSplashActivity activity;

    SplashCompleteListener(GCActivity.GCSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        GCLogUtil.debug("splash onfinish" + GCGlobalConfig.getInstance().getIsInitStatus());
        // Set before the init check, so the flag is true even when init has not completed.
        GCActivity.GCSplashActivity.splashFinished = true;
        if (GCGlobalConfig.getInstance().getIsInitStatus()) {
            // equals is called on the constant, so any enableLogin value other than
            // STATUS_DISABLED, including null, takes the normal path.
            if (!FrameworkConfig.STATUS_DISABLED
                    .equals(GCGlobalConfig.getInstance().getGCSdkConfigBean().getEnableLogin())) {
                activity.finish();
                // Both callback and message must already be stored; otherwise only the activity is
                // closed.
                if (GCActivity.GCSplashActivity.initCallback != null && GCActivity.GCSplashActivity.initMessage != null) {
                    GCGlobalConfig.getInstance().setIsInitStatus(true);
                    if (GCActivity.GCSplashActivity.initSuccess) {
                        GCActivity.GCSplashActivity.initCallback.onSuccess(GCActivity.GCSplashActivity.initMessage);
                    } else {
                        GCActivity.GCSplashActivity.initCallback.onFailed(GCActivity.GCSplashActivity.initMessage);
                    }
                }
            } else {
                try {
                    AlertDialog alertDialog = new AlertDialog.Builder(GCActivity.GCSplashActivity.instance).setTitle(CodeMsgConfig.getInstance().getValue(MessageKeys.dialogWarningTitleMsg))
                            .setMessage(GCGlobalConfig.getInstance().getGCSdkConfigBean().getLoginDisableMsg())
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok,
                                    null)
                            .create();
                    alertDialog.show();
                    // Setting the button's own listener after show() replaces the dialog's default
                    // dismiss. With setCancelable(false), the notice stays on screen.
                    if (alertDialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                        (alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)).setOnClickListener(
                                new SplashDialogClickListener(this));
                    }
                } catch (Exception e) {
                    // If building or showing the dialog throws, the same disabled message is shown
                    // as a long toast instead.
                    Toast.makeText(GCActivity.GCSplashActivity.instance, GCGlobalConfig.getInstance().getGCSdkConfigBean().getLoginDisableMsg(), Toast.LENGTH_LONG).show();
                }

            }
        }
    }
}
