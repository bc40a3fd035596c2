/*
 * Stand-in for the ad SDK's application hook (the SDK is not served). It starts no ad service:
 * the call is only logged.
 */
package com.ads.ad;

import android.app.Application;
import android.util.Log;

public class APP {
    public static void initAPP(Application application) {
        Log.i("ADCode", "initAPP " + application.getPackageName());
    }
}
