package com.bradaza.gcframework.helper;

public class LogUtil {

    public static void log(String message) {

    }

    public static void log(int level, String message) {

    }
}
