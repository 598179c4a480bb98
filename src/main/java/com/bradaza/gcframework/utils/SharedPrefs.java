/*
 * Wraps a private SharedPreferences file named by the caller, and each getInstance call makes a
 * new wrapper over the file of that name. Every write opens its own editor and applies it
 * asynchronously, so a read right after sees the new value in memory while the disk write may
 * still be pending.
 */
package com.bradaza.gcframework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One private SharedPreferences file per name. Writes are applied in the background.
 */
public class SharedPrefs {

    private final SharedPreferences prefs;

    private SharedPrefs(String name) {
        prefs = GCUtils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPrefs getInstance(String name) {
        return new SharedPrefs(name);
    }

    /**
     * The put overloads forward by argument type, so put(key, 5) widens to the long version and
     * reading it back needs getLong.
     */
    public void put(String key, String value) {
        putString(key, value);
    }

    public void put(String key, long value) {
        putLong(key, value);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
