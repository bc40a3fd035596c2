/*
 * Starts the row's TypeTextView on the story ending string, taken through the view's own context
 * so no activity reference is needed.
 */
package com.brilenex.cityline.chat;

import com.brilenex.cityline.R;

/**
 * Starts typing out the story ending in its row.
 */
class StoryEndTypingTask implements Runnable {
    final ChatAdapter.StoryEndViewHolder holder;

    StoryEndTypingTask(ChatAdapter.StoryEndViewHolder storyEndViewHolder) {
        this.holder = storyEndViewHolder;
    }

    @Override
    public void run() {
        this.holder.storyEndText.start(this.holder.storyEndText.getContext().getString(R.string.story_ending));
    }
}
