/*
 * Holds two string helpers: a non-empty test in which null counts as empty, and a resource lookup
 * through the application context.
 */
package com.brilenex.cityline.util;

import android.text.TextUtils;

import com.brilenex.cityline.base.CityLineApp;

public class StringUtil {

    public static boolean noEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static String getResourceString(int id) {
        return CityLineApp.getAppContext().getString(id);
    }
}
