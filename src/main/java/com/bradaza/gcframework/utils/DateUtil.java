package com.bradaza.gcframework.utils;

import java.util.Calendar;

public class DateUtil {

    /**
     * True when the two instants fall on different calendar days in the local time zone.
     */
    public static boolean isNewDay(long oldMillis, long nowMillis) {
        Calendar before = Calendar.getInstance();
        before.setTimeInMillis(oldMillis);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(nowMillis);
        return before.get(Calendar.YEAR) != now.get(Calendar.YEAR)
                || before.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR);
    }
}
