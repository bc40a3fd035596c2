/*
 * Forwards the end of a row's typing to whatever listener the adapter holds at that moment.
 */
package com.brilenex.cityline.chat;

import com.brilenex.cityline.widget.TypeTextView;

/**
 * Passes the end of the story-end row's typing on to the adapter's typeListener.
 */
class StoryEndListener implements TypeTextView.TypeListener {
    final ChatAdapter.StoryEndViewHolder holder;
    final ChatAdapter adapter;

    StoryEndListener(ChatAdapter.StoryEndViewHolder storyEndViewHolder, ChatAdapter chatAdapter) {
        this.holder = storyEndViewHolder;
        this.adapter = chatAdapter;
    }

    @Override
    public void onTypeOver() {
        // The field is read when typing ends, so a listener set after typing began still gets
        // called; if none is set, nothing happens.
        if (this.adapter.typeListener != null) {
            this.adapter.typeListener.onTypeOver();
        }
    }
}
