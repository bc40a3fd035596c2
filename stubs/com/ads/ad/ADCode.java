/*
 * Stand-in for the ad SDK's screen hooks (the SDK is not served). It shows no ads: each call is
 * only logged, so the screens that call it run.
 */
package com.ads.ad;

import android.app.Activity;
import android.util.Log;

public class ADCode {
    private static final String TAG = "ADCode";

    public static void initView(Activity activity) {
        Log.i(TAG, "initView " + activity.getClass().getSimpleName());
    }

    public static void showResumeIntersititial() {
        Log.i(TAG, "showResumeIntersititial");
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }
}
