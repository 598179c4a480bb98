package com.bradaza.gcframework.utils;

import android.util.Log;

import com.bradaza.gcframework.helper.LogUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Builds the result JSON that goes back to the game, {"code":..,"message":..[,"data":..]}, and the
 * stack-trace text that errors are reported with.
 */
public class MessageFormatter {

    public static String format(int code, String message) {
        return format(code, message, null);
    }

    public static String format(int code, String message, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        if (data != null) {
            result.add("data", data);
        }
        return result.toString();
    }

    public static String stackTraceToString(Throwable e) {
        return Log.getStackTraceString(e);
    }

    /**
     * Reports the exception with its code.
     */
    public static void handleException(int code, Exception e) {
        LogUtil.log(code, stackTraceToString(e));
    }
}
