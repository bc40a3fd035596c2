/*
 * Adds a closing chat line when run: type 5, a 500 ms busy wait and a jump target of "storyend".
 * It then shows the intercept layout and scrolls to the bottom.
 */
package com.brilenex.cityline.chat;

import android.view.View;

import com.brilenex.cityline.model.SubtitleLine;

class StoryEndTask implements Runnable {

    final ChatActivity activity;

    StoryEndTask(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    public void run() {
        SubtitleLine subtitleLine = new SubtitleLine();
        subtitleLine.setType(5);
        subtitleLine.setBusyWaitTime(500L);
        subtitleLine.setOption1GotoChapterId("storyend");
        this.activity.adapter.addItem(subtitleLine);
        this.activity.interceptLayout.setVisibility(View.VISIBLE);
        // From here on, the adapter's type events go to StoryEndCallback, which holds this task.
        this.activity.adapter.setTypeListener(new StoryEndCallback(this));
        this.activity.scrollToBottom(18, null);
    }
}
