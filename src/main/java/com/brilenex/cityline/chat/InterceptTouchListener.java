/*
 * Returning true consumes every touch on the layer it is set on, so the views beneath it get none
 * while it is shown.
 */
package com.brilenex.cityline.chat;

import android.view.MotionEvent;
import android.view.View;

/**
 * The intercept layer over the chat list swallows every touch.
 */
class InterceptTouchListener implements View.OnTouchListener {
    final ChatActivity activity;

    InterceptTouchListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
