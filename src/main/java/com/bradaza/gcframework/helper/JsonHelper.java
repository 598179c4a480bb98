/*
 * Holds one Gson that the network clients share to turn request JSON into text.
 */
package com.bradaza.gcframework.helper;

import com.google.gson.Gson;

/**
 * The framework's shared Gson.
 */
public class JsonHelper {

    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }
}
