/*
 * Dismisses the progress dialog held by a ProgressDialogManager, but only while the given activity
 * is not finishing; dismiss exceptions are printed, not thrown.
 */
package com.bradaza.gcframework.view;

import android.app.Activity;
import android.app.ProgressDialog;

class DismissProgressRunnable implements Runnable {
    final ProgressDialogManager holder;
    final Activity activity;

    DismissProgressRunnable(ProgressDialogManager progressDialogHolder, Activity activity) {
        this.holder = progressDialogHolder;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.holder.isActivityAlive(this.activity)) {
            // The field is read at run time, so whichever dialog was shown last is closed.
            ProgressDialog dialog = this.holder.progressDialog;
            if (dialog != null) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
