/*
 * Looks up resource ids by name in the activity's own package; getIdentifier returns 0 when no
 * resource of that name and type exists.
 */
package com.bradaza.gcframework.utils;

import android.app.Activity;

/**
 * Resource ids by name.
 */
public class ResourceUtil {

    /**
     * A view id.
     */
    public static int getId(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /**
     * A layout.
     */
    public static int getLayoutId(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
    }
}
