package com.bradaza.gcframewroklib;

import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;

/**
 * Keeps the cookies that the cookie jars hand over after each response, by host.
 */
public class GCLibSaveDataUtils {

    private static HashMap<String, List<Cookie>> saveCookieData = new HashMap<String, List<Cookie>>();

    public static synchronized void setSaveCookieData(HashMap<String, List<Cookie>> cookies) {
        saveCookieData = new HashMap<String, List<Cookie>>(cookies);
    }
}
