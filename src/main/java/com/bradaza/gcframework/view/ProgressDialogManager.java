/*
 * Process-wide holder for a single ProgressDialog. Both show and dismiss post tasks to the
 * activity's UI thread. ShowProgressTask replaces progressDialog and HideProgressTask closes it,
 * so the two share that field. A null activity makes either call do nothing.
 */
package com.bradaza.gcframework.view;

import android.app.Activity;
import android.app.ProgressDialog;

import com.bradaza.gcframework.utils.GCLogUtil;

public class ProgressDialogManager {
    private static ProgressDialogManager progressDialogManager = null;
    protected ProgressDialog progressDialog;

    public void show(Activity activity) {
        GCLogUtil.log("begin show");
        if (activity != null) {
            activity.runOnUiThread(new ShowProgressTask(this, activity));
        }
    }

    public static ProgressDialogManager getInstance() {
        if (progressDialogManager == null) {
            progressDialogManager = new ProgressDialogManager();
        }
        return progressDialogManager;
    }

    final boolean isActivityAlive(Activity activity) {
        try {
            // Any exception, such as one from a null activity, counts as not alive.
            return !activity.isFinishing();
        } catch (Exception e) {
            return false;
        }
    }

    public void dismiss(Activity activity) {
        if (activity != null) {
            activity.runOnUiThread(new HideProgressTask(this, activity));
        }
    }
}
