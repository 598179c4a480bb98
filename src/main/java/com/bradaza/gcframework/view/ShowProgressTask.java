/*
 * Run on the UI thread by ProgressDialogManager.show, this replaces the manager's progressDialog
 * with a new spinner that the back key cannot cancel. Its message is read from CodeMsgConfig under
 * MessageKeys.textReadingMsg. A finishing activity leaves everything unchanged.
 */
package com.bradaza.gcframework.view;

import android.app.Activity;
import android.app.ProgressDialog;

import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.MessageKeys;

class ShowProgressTask implements Runnable {
    final ProgressDialogManager manager;
    final Activity activity;

    ShowProgressTask(ProgressDialogManager progressDialogManager, Activity activity) {
        this.manager = progressDialogManager;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.manager.isActivityAlive(this.activity)) {
            try {
                // A dialog still on screen is dismissed first, because the field is about to be
                // overwritten and HideProgressTask only closes the newest one.
                if (this.manager.progressDialog != null && this.manager.progressDialog.isShowing()) {
                    this.manager.progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.manager.progressDialog = new ProgressDialog(this.activity);
            this.manager.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.manager.progressDialog.setCancelable(false);
            this.manager.progressDialog.setMessage(CodeMsgConfig.getInstance().getValue(MessageKeys.textReadingMsg));
            this.manager.progressDialog.show();
        }
    }
}
