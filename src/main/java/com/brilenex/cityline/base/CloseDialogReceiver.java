/*
 * Receives a broadcast whose "reason" extra tells why the system dialogs closed, and writes one
 * log line for the home key or the recent apps key.
 */
package com.brilenex.cityline.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brilenex.cityline.util.Logger;

/**
 * Logs why the system dialogs closed: the home key or the recent apps key.
 */
class CloseDialogReceiver extends BroadcastReceiver {
    final CityLineApp app;

    CloseDialogReceiver(CityLineApp app) {
        this.app = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra("reason");
        // Calling equals on the constant means a missing reason (null) cannot throw; any other
        // reason is ignored without logging.
        if ("homekey".equals(reason)) {
            Logger.getInstance().info("CloseDialogReceiver", "home key pressed");
        } else if ("recentapps".equals(reason)) {
            Logger.getInstance().info("CloseDialogReceiver", "recent apps key pressed");
        }
    }
}
