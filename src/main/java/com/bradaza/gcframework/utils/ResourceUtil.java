package com.bradaza.gcframework.utils;

import android.app.Activity;

/**
 * Resource ids by name.
 */
public class ResourceUtil {

    /**
     * A view id.
     */
    public static int d(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /**
     * A layout.
     */
    public static int e(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
    }
}
