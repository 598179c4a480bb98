package com.bradaza.gcframework.utils;

/**
 * The current time in epoch milliseconds, under the names its callers use.
 */
public class TimeUtil {

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static long getNowTime() {
        return getCurrentTime();
    }

    public static long now() {
        return getCurrentTime();
    }

    public static long timestamp() {
        return getCurrentTime();
    }

    public static long getTimestamp() {
        return getCurrentTime();
    }
}
