package com.bradaza.gcframework.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.Map;

/**
 * Null and empty checks. Empty is null, JSON null, an empty text, and an empty JSON object, JSON
 * array, collection or map.
 */
public class JsonUtil {

    public static boolean isEmpty(Object o) {
        if (o == null || o instanceof JsonNull) {
            return true;
        }
        if (o instanceof CharSequence) {
            return ((CharSequence) o).length() == 0;
        }
        if (o instanceof JsonObject) {
            return ((JsonObject) o).size() == 0;
        }
        if (o instanceof JsonArray) {
            return ((JsonArray) o).size() == 0;
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        return false;
    }

    public static boolean isNotEmpty(Object o) {
        return !isEmpty(o);
    }

    public static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * JSON null counts as null.
     */
    public static boolean isNotNull(Object o) {
        return o != null && !(o instanceof JsonNull);
    }

    public static boolean isJsonObject(JsonElement e) {
        return e != null && e.isJsonObject();
    }
}
