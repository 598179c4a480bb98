/*
 * Reports whether the context's current configuration is landscape; portrait and undefined
 * orientation both give false.
 */
package com.bradaza.huawei.utils;

import android.content.Context;
import android.content.res.Configuration;

public class UiHelper {

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
