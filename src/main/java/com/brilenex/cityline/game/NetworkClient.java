/*
 * Sends the status check as an asynchronous GET through one shared OkHttpClient, so repeated
 * checks reuse its connection pool.
 */
package com.brilenex.cityline.game;

import com.brilenex.cityline.common.AppConfig;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class NetworkClient {
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Asks the status service at AppConfig.STATUS_URL; the reply or failure goes to the callback
     * on OkHttp's thread.
     */
    public static void checkAppStatus(Callback callback) {
        // enqueue returns at once; any UI change made from the callback must be posted to the main
        // thread.
        client.newCall(new Request.Builder().url(AppConfig.STATUS_URL).build()).enqueue(callback);
    }
}
