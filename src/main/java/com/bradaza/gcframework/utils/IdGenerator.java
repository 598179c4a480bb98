/*
 * Makes a random id once and keeps it in a private prefs file, so later runs reuse the same value.
 * generate() fills the static id shared by all instances, and getId() returns null until it has
 * run.
 */
package com.bradaza.gcframework.utils;

import android.content.Context;

import java.util.UUID;

/**
 * A random id made once and kept in the app's prefs, for devices without a usable ANDROID_ID.
 */
public class IdGenerator {

    private static final String PREFS = "gc_id_generator";
    private static final String KEY = "gc_uuid";
    private static String id;
    private final Context context;

    private IdGenerator(Context context) {
        this.context = context.getApplicationContext();
    }

    public static IdGenerator getInstance(Context context) {
        return new IdGenerator(context);
    }

    public void generate() {
        String stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        if (stored == null) {
            // Dropping the four hyphens leaves 32 hex characters.
            stored = UUID.randomUUID().toString().replace("-", "");
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, stored).apply();
        }
        id = stored;
    }

    public static String getId() {
        return id;
    }
}
