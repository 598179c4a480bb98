package com.bradaza.gcframework.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * Checks a decoded response body.
 */
public class ResponseValidator {

    /**
     * True when the body is a JSON object or array.
     */
    public static boolean isValid(String body) {
        if (body == null || body.trim().isEmpty()) {
            return false;
        }
        try {
            JsonElement e = new JsonParser().parse(body);
            return e.isJsonObject() || e.isJsonArray();
        } catch (Exception e) {
            return false;
        }
    }
}
