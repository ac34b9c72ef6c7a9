/*
 * Wraps whichever SharedPreferences a subclass returns from getSp with typed get and put
 * overloads, chosen by the type of the default or value. Every call asks getSp again, and each put
 * or clear commits its own edit synchronously before returning.
 */
package com.tormevik.android.common.resource.util;

import android.content.SharedPreferences;

public abstract class BaseSharedPreferences {

    public abstract SharedPreferences getSp();

    public void clear() {
        // Removes all keys. The boolean result of commit is dropped, so a failed write is not
        // reported.
        getSp().edit().clear().commit();
    }

    public boolean get(String key, boolean defaultValue) {
        return getSp().getBoolean(key, defaultValue);
    }

    public void put(String key, boolean value) {
        getSp().edit().putBoolean(key, value).commit();
    }

    public int get(String key, int defaultValue) {
        return getSp().getInt(key, defaultValue);
    }

    public void put(String key, int value) {
        getSp().edit().putInt(key, value).commit();
    }

    public float get(String key, float defaultValue) {
        return getSp().getFloat(key, defaultValue);
    }

    public void put(String key, float value) {
        getSp().edit().putFloat(key, value).commit();
    }

    /**
     * The Long default is unboxed for getLong, so passing null throws NullPointerException. The
     * Long put below unboxes its value the same way.
     */
    public long get(String key, Long defaultValue) {
        return getSp().getLong(key, defaultValue);
    }

    public void put(String key, Long value) {
        getSp().edit().putLong(key, value).commit();
    }

    public String get(String key, String defaultValue) {
        return getSp().getString(key, defaultValue);
    }

    public void put(String key, String value) {
        getSp().edit().putString(key, value).commit();
    }
}
