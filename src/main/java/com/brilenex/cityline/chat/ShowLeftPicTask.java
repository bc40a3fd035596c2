/*
 * Runs later on a picture row: it marks the line revealed, swaps the loading image for the picture
 * view, and loads the drawable at the given size.
 */
package com.brilenex.cityline.chat;

import android.view.View;

import com.brilenex.cityline.game.ImageLoader;
import com.brilenex.cityline.model.SubtitleLine;

/**
 * Replaces the loading dots of a new picture line with the picture.
 */
class ShowLeftPicTask implements Runnable {
    final ChatAdapter.LeftPicViewHolder holder;
    private final SubtitleLine line;
    private final int width;
    private final int height;

    ShowLeftPicTask(ChatAdapter.LeftPicViewHolder leftPicViewHolder, SubtitleLine subtitleLine, int width, int height) {
        this.holder = leftPicViewHolder;
        this.line = subtitleLine;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        this.line.setNewData(false);
        this.holder.loadingImage.setVisibility(View.GONE);
        this.holder.messageImage.setVisibility(View.VISIBLE);
        // Width and height are the size the caller chose for the row, so the drawable is loaded at
        // that size rather than at its own.
        ImageLoader.getInstance().loadImageSized(this.line.getPictureResourceId(), this.holder.messageImage, this.width, this.height);
    }
}
