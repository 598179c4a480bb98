/*
 * Runs when the splash ends. It records in GCSplashActivity's static state that the splash is
 * over. If the global init status already reads true, it either blocks with the login-disabled
 * dialog or closes the splash and reports the result that finishInit stored.
 */
package com.bradaza.gcframework;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.Toast;

import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.helper.GcSplashHelper;
import com.bradaza.gcframework.utils.GCLogUtil;

class SplashFinishListener implements GcSplashHelper.GcSplashCompleteCallback {
    /**
     * Splash activity that is closed when the result is reported; the dialog uses the static
     * instance as its context instead.
     */
    final GCActivity.GCSplashActivity activity;

    SplashFinishListener(GCActivity.GCSplashActivity activity){
        this.activity=activity;
    }

    @Override
    public void onFinished() {
        GCLogUtil.log("splash onfinish" + GCGlobalConfig.getInstance().getIsInitStatus());
        // Set before any check, so a finishInit call that comes later reports the result itself.
        GCActivity.GCSplashActivity.splashFinished = true;
        if(GCGlobalConfig.getInstance().getIsInitStatus()){
            // Login is disabled in the config: the splash stays open, and a non-cancelable warning
            // shows with an OK button that does nothing.
            if (FrameworkConfig.STATUS_DISABLED.equals(GCGlobalConfig.getInstance().getGCSdkConfigBean().getEnableLogin())){
                try {
                    AlertDialog alert = new AlertDialog.Builder(GCActivity.GCSplashActivity.instance)
                            .setTitle(CodeMsgConfig.getInstance().getValue(MessageKeys.dialogWarningTitleMsg))
                            .setMessage(GCGlobalConfig.getInstance().getGCSdkConfigBean().getLoginDisableMsg())
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok, null)
                            .create();


                    alert.show();

                    Button btnPositive = alert.getButton(DialogInterface.BUTTON_POSITIVE);

                    if (btnPositive != null) {
                        btnPositive.setOnClickListener(new EmptyClickListener());
                    }
                }
                catch (Exception e){
                    Toast toast=Toast.makeText(GCActivity.GCSplashActivity.instance,  GCGlobalConfig.getInstance().getGCSdkConfigBean().getLoginDisableMsg(), Toast.LENGTH_LONG);
                    toast.show();
                }

            }
            else {
                activity.finish();
                // finishInit sets both values. While either is null there is nothing to report
                // yet, and the callback is left to finishInit.
                if (GCActivity.GCSplashActivity.initCallback != null && GCActivity.GCSplashActivity.initMessage != null) {
                    GCGlobalConfig.getInstance().setIsInitStatus(true);
                    if (GCActivity.GCSplashActivity.initSuccess) {
                        GCActivity.GCSplashActivity.initCallback.onSuccess(GCActivity.GCSplashActivity.initMessage);
                    } else {
                        GCActivity.GCSplashActivity.initCallback.onFailed(GCActivity.GCSplashActivity.initMessage);
                    }
                }
            }
        }
    }
}
