/*
 * Builds a new non-cancelable spinner dialog for the activity and stores it in the holder, after
 * dismissing any dialog still showing. The message comes from CodeMsgConfig under
 * MessageKeys.textReadingMsg. Nothing happens while the activity is finishing.
 */
package com.bradaza.gcframework.view;

import android.app.Activity;
import android.app.ProgressDialog;

import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.MessageKeys;

class ShowProgressRunnable implements Runnable {
    final ProgressDialogManager holder;
    final Activity activity;

    ShowProgressRunnable(ProgressDialogManager progressDialogHolder, Activity activity) {
        this.holder = progressDialogHolder;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.holder.isActivityAlive(this.activity)) {
            try {
                // Closing the old dialog before the field is overwritten stops a second show from
                // leaving the first on screen with no reference left to dismiss it.
                if (this.holder.progressDialog != null && this.holder.progressDialog.isShowing()) {
                    this.holder.progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.holder.progressDialog = new ProgressDialog(this.activity);
            this.holder.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.holder.progressDialog.setCancelable(false);
            this.holder.progressDialog.setMessage(CodeMsgConfig.getInstance().getValue(MessageKeys.textReadingMsg));
            this.holder.progressDialog.show();
        }
    }
}
