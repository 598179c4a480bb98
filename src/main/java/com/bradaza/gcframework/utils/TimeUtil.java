package com.bradaza.gcframework.utils;

/**
 * The current time in epoch milliseconds.
 */
public class TimeUtil {

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
