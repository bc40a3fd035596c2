/*
 * Wraps one private SharedPreferences file named "cityline", fetched afresh from the application
 * context on every call.
 */
package com.brilenex.cityline.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.brilenex.cityline.base.CityLineApp;

/**
 * The app's SharedPreferences, read and written by key.
 */
public class AppPreferences {
    private static SharedPreferences preferences() {
        return CityLineApp.getAppContext().getSharedPreferences("cityline", Context.MODE_PRIVATE);
    }

    /**
     * The long and boolean overloads must match the type stored under a key; reading a key with
     * the other type throws ClassCastException.
     */
    public static long get(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }

    public static boolean get(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static void put(String key, long value) {
        // apply updates memory at once and writes to disk in the background.
        preferences().edit().putLong(key, value).apply();
    }

    public static void put(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
