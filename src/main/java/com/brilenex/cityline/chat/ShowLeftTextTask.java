/*
 * Runs later on a text row: it marks the line revealed, hides the loading image and shows the
 * line's text in its place.
 */
package com.brilenex.cityline.chat;

import android.view.View;

import com.brilenex.cityline.model.SubtitleLine;

/**
 * Replaces the loading dots of a new Miko line with its text.
 */
class ShowLeftTextTask implements Runnable {
    final ChatAdapter.LeftViewHolder holder;
    private final SubtitleLine line;

    ShowLeftTextTask(ChatAdapter.LeftViewHolder leftViewHolder, SubtitleLine subtitleLine) {
        this.holder = leftViewHolder;
        this.line = subtitleLine;
    }

    @Override
    public void run() {
        // The flag is cleared on the line object itself, so it stays cleared for any later bind of
        // that same line.
        this.line.setNewData(false);
        this.holder.loadingImage.setVisibility(View.GONE);
        this.holder.messageText.setVisibility(View.VISIBLE);
        this.holder.messageText.setText(this.line.getText());
    }
}
