/*
 * Forwards posts, delayed messages and removals to an inner Handler bound to the main looper,
 * which delivers each message to the callback only while the callback is still alive.
 */
package com.brilenex.cityline.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-looper Handler whose queued messages hold the callback only weakly, so a pending message
 * does not keep a closed screen alive. The WeakHandler itself keeps the callback.
 */
public class WeakHandler {
    /**
     * Without this field, the weakly held callback could be collected while messages were still
     * meant for it.
     */
    private final Handler.Callback callback;
    private final Handler handler;

    public WeakHandler() {
        // With no callback, sent messages are dropped on delivery, while posted Runnables still
        // run, because Handler runs those itself.
        this(null);
    }

    public WeakHandler(Handler.Callback callback) {
        this.callback = callback;
        this.handler = new ExecHandler(new WeakReference<>(callback));
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    public boolean sendMessageDelayed(Message message, long delayMillis) {
        return handler.sendMessageDelayed(message, delayMillis);
    }

    public void removeCallbacksAndMessages(Object token) {
        // A null token removes every pending runnable and message.
        handler.removeCallbacksAndMessages(token);
    }

    private static class ExecHandler extends Handler {
        private final WeakReference<Handler.Callback> callback;

        ExecHandler(WeakReference<Handler.Callback> callback) {
            super(Looper.getMainLooper());
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            Handler.Callback target = callback.get();
            if (target != null) {
                target.handleMessage(msg);
            }
        }
    }
}
