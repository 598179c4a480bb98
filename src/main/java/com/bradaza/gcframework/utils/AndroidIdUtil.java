/*
 * Reads device identity and version facts from the platform on every call, with nothing cached.
 */
package com.bradaza.gcframework.utils;

import android.os.Build;
import android.provider.Settings;

/**
 * Device facts from Build and Settings.
 */
public class AndroidIdUtil {

    public static String getAndroidId() {
        // Only this method needs a context, which it gets from GCUtils.
        return Settings.Secure.getString(GCUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getBrand() {
        return Build.BRAND;
    }
}
