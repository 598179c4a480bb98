package com.bradaza.gcframework.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Encoder {

    /**
     * URL-safe Base64 of the UTF-8 text, on one line.
     */
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
