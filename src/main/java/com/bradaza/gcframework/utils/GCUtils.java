package com.bradaza.gcframework.utils;

import android.content.Context;

import com.bradaza.gcframework.global.GCGlobalConfig;

public class GCUtils {

    /**
     * The application context of the game's activity.
     */
    public static Context getContext() {
        return GCGlobalConfig.getInstance().getActivityContext().getApplicationContext();
    }
}
