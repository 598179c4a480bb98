/*
 * Schedules and cancels an alarm that broadcasts a message to GCAlarmReceiver at a clock time on a
 * day offset from today. Both entry points build the PendingIntent from the same receiver and id,
 * so cancelling with an id removes the alarm scheduled with it, and scheduling again with that id
 * replaces the earlier alarm and its message.
 */
package com.bradaza.gcframework.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.bradaza.gcframework.receiver.GCAlarmReceiver;

import java.util.Calendar;

/**
 * Schedules the anti-addiction notice: an alarm at the given time of day that hands the message to
 * GCAlarmReceiver, which logs the player out and shows it.
 */
public class NotificationHelper {

    public static void scheduleNotification(Activity activity, int id, int hour, int minute, int second,
                                            int millisecond, String message, int dayOffset) {
        schedule(activity, id, hour, minute, second, millisecond, message, dayOffset, false);
    }

    public static void cancelNotification(Activity activity, int id) {
        alarmManager(activity).cancel(pendingIntent(activity, id, null));
    }

    static void schedule(Activity activity, int id, int hour, int minute, int second, int millisecond,
                         String message, int dayOffset, boolean allowWhileIdle) {
        Calendar at = Calendar.getInstance();
        // The day moves first and the clock fields are set after, so dayOffset 1 with 21:30:00.000
        // means tomorrow at half past nine local time; with offset 0 a time already passed today
        // lies in the past.
        at.add(Calendar.DAY_OF_YEAR, dayOffset);
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, second);
        at.set(Calendar.MILLISECOND, millisecond);
        PendingIntent operation = pendingIntent(activity, id, message);
        if (allowWhileIdle) {
            // RTC_WAKEUP counts wall-clock time and wakes the device; the idle variant also fires
            // while the device dozes.
            alarmManager(activity).setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), operation);
        } else {
            alarmManager(activity).set(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), operation);
        }
    }

    private static AlarmManager alarmManager(Activity activity) {
        return (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent pendingIntent(Activity activity, int id, String message) {
        Intent intent = new Intent(activity, GCAlarmReceiver.class);
        // Extras take no part in PendingIntent matching, which is why cancel can pass a null
        // message and still match the scheduled alarm.
        intent.putExtra("msg", message);
        return PendingIntent.getBroadcast(activity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
