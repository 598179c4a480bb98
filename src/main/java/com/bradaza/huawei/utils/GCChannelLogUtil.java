/*
 * Writes debug-level messages under one tag; a null message is logged as the text "null".
 */
package com.bradaza.huawei.utils;

import android.util.Log;

/**
 * The Huawei channel's debug log.
 */
public class GCChannelLogUtil {

    private static final String TAG = "GCChannelHuawei";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
