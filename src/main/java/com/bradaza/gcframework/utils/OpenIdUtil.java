package com.bradaza.gcframework.utils;

public class OpenIdUtil {

    /**
     * The same text always gives the same open id.
     */
    public static String toOpenId(String text) {
        return HashUtil.hash(text).toLowerCase();
    }
}
