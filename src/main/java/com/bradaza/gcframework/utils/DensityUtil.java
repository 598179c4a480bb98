/*
 * Converts dp to pixels and reports the screen size from the display metrics.
 */
package com.bradaza.gcframework.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class DensityUtil {

    /**
     * dp to pixels.
     */
    public static int dpToPx(Activity activity, float dp) {
        // Adding 0.5 before the int cast rounds positive values to nearest: 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The screen size as "width*height" pixels.
     */
    public static String getResolution() {
        DisplayMetrics metrics = GCUtils.getContext().getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }
}
