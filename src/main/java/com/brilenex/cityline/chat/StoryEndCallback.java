/*
 * When typing ends, it reaches ChatActivity through the task that created it and asks it to show
 * the end-game options.
 */
package com.brilenex.cityline.chat;

import com.brilenex.cityline.widget.TypeTextView;

/**
 * Shows the end card once the story ending has been typed out.
 */
class StoryEndCallback implements TypeTextView.TypeListener {
    final StoryEndTask task;

    StoryEndCallback(StoryEndTask storyEndTask) {
        this.task = storyEndTask;
    }

    @Override
    public void onTypeOver() {
        this.task.activity.showGameEndOptions();
    }
}
