/*
 * Shows a short toast over the top activity, posted to its UI thread so callers on any thread can
 * use it; with no top activity nothing is shown.
 */
package com.bradaza.gcframework.utils;

import android.app.Activity;
import android.widget.Toast;

public class PlatformUtil {

    /**
     * Shows the text in a toast on the UI thread.
     */
    public static void showToast(final String text) {
        final Activity activity = ActivityUtil.getTopActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
