/*
 * Sends one error code to two places, the app log and MobclickAgent, with the same "error code"
 * message text.
 */
package com.brilenex.cityline.common;

import com.brilenex.cityline.base.CityLineApp;
import com.brilenex.cityline.util.Logger;
import com.umeng.analytics.MobclickAgent;

/**
 * Logs an error code and reports it to analytics.
 */
public class ErrorReporter {
    public static void report(int code) {
        Logger.getInstance().info("ErrorReporter", "error code " + code);
        MobclickAgent.reportError(CityLineApp.getAppContext(), "error code " + code);
    }
}
