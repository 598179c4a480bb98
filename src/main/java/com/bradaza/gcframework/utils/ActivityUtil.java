package com.bradaza.gcframework.utils;

import android.app.Activity;

import com.bradaza.gcframework.global.GCGlobalConfig;

public class ActivityUtil {

    /**
     * The game's activity, or null when it is gone.
     */
    public static Activity getTopActivity() {
        Activity activity = GCGlobalConfig.getInstance().getActivityContext();
        return activity == null || activity.isFinishing() ? null : activity;
    }
}
