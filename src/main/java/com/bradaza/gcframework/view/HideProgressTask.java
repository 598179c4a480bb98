/*
 * Posted to the UI thread by ProgressDialogManager.dismiss, this closes the manager's current
 * dialog. It does nothing when the activity is finishing or no dialog exists yet.
 */
package com.bradaza.gcframework.view;

import android.app.Activity;
import android.app.ProgressDialog;

class HideProgressTask implements Runnable {
    final ProgressDialogManager manager;
    final Activity activity;

    HideProgressTask(ProgressDialogManager progressDialogManager, Activity activity) {
        this.manager = progressDialogManager;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.manager.isActivityAlive(this.activity)) {
            ProgressDialog dialog = this.manager.progressDialog;
            if (dialog != null) {
                try {
                    // Failures are only printed, so the UI thread keeps running.
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
