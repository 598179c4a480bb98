package com.bradaza.gcframework.utils;

import android.app.Activity;

/**
 * NotificationHelper for Android 7 and later, where the alarm also fires while the device idles.
 */
public class NotificationHelperApi24 {

    public static void scheduleNotification(Activity activity, int id, int hour, int minute, int second,
                                            int millisecond, String message, int dayOffset) {
        NotificationHelper.schedule(activity, id, hour, minute, second, millisecond, message, dayOffset, true);
    }

    public static void cancelNotification(Activity activity, int id) {
        NotificationHelper.cancelNotification(activity, id);
    }
}
