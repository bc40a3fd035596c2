/*
 * Reuses ReplayTask unchanged for the end line, so the end card's options appear through
 * showOptionsAfterDelay.
 */
package com.brilenex.cityline.chat;

import com.brilenex.cityline.model.SubtitleLine;

/**
 * Shows the end card's options (restart, share) once the list has scrolled to it.
 */
class ShowGameEndTask extends ReplayTask {
    ShowGameEndTask(ChatActivity chatActivity, SubtitleLine endLine) {
        super(chatActivity, endLine);
    }
}
