/*
 * Stand-in for the analytics SDK's error reporting (the SDK is not served). Nothing is sent
 * anywhere: each report is written to the log under the tag "MobclickAgent".
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    static final String TAG = "MobclickAgent";

    public enum EScenarioType {
        E_UM_GAME
    }

    /**
     * The context is ignored here; only the message reaches the log.
     */
    public static void reportError(Context context, String error) {
        Log.e(TAG, "reportError " + error);
    }

    public static void reportError(Context context, Throwable error) {
        Log.e(TAG, "reportError " + Log.getStackTraceString(error));
    }
}
