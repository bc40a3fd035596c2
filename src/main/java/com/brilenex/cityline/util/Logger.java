/*
 * Routes the app's log lines to android.util.Log through one shared instance, using CityLine as
 * the tag when none is given; errors are logged as full stack traces at error level.
 */
package com.brilenex.cityline.util;

import android.util.Log;

/**
 * The app's log, written through android.util.Log.
 */
public class Logger {
    private static final String TAG = "CityLine";
    private static final Logger instance = new Logger();

    public static Logger getInstance() {
        return instance;
    }

    public void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void info(String msg) {
        Log.i(TAG, msg);
    }

    public void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void error(String tag, Throwable e) {
        Log.e(tag, Log.getStackTraceString(e));
    }

    public void error(Throwable e) {
        error(TAG, e);
    }
}
