/*
 * Holds one line and, each time the layout manager reports a stopped scroll, asks ChatActivity to
 * show that line's options after a delay.
 */
package com.brilenex.cityline.chat;

import com.brilenex.cityline.model.SubtitleLine;

/**
 * Shows the options of its line once the list has scrolled to the bottom.
 */
class ReplayTask implements ScrollSpeedLinearLayoutManger.ScrollListener {
    final ChatActivity activity;
    private final SubtitleLine line;

    ReplayTask(ChatActivity chatActivity, SubtitleLine subtitleLine) {
        this.activity = chatActivity;
        this.line = subtitleLine;
    }

    @Override
    public void onScrollStop() {
        this.activity.showOptionsAfterDelay(this.line);
    }
}
