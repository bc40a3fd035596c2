/*
 * Shows the two choice buttons for a line. It clears optionSelected, gives each button the line's
 * option text and the line as its tag, and hides a button whose text is empty. The title shows
 * only in mode 17, and mode 16 also appends a typing line. The option panel opens last.
 */
package com.brilenex.cityline.chat;

import android.view.View;

import com.brilenex.cityline.model.SubtitleLine;
import com.brilenex.cityline.util.StringUtil;

class SubtitleOptionsUpdater implements Runnable {

    final ChatActivity activity;
    private final SubtitleLine line;

    SubtitleOptionsUpdater(ChatActivity chatActivity, SubtitleLine subtitleLine) {
        this.activity = chatActivity;
        this.line = subtitleLine;
    }

    public void run() {
        this.activity.optionSelected = false;
        // The mode is computed once from the current chapter and drives both the title and the
        // typing-line choice below.
        int mode = this.activity.chapterMode(this.activity.chapter);
        // A button with empty text is removed from the layout.
        this.activity.setVisibilityAll(StringUtil.noEmpty(this.line.getOption1()) ? View.VISIBLE : View.GONE, this.activity.leftButton);
        // Both buttons carry the same line as their tag, so the line can be read from whichever
        // button is pressed.
        this.activity.leftButton.setTag(this.line);
        this.activity.leftButton.setText(this.line.getOption1());
        this.activity.setVisibilityAll(StringUtil.noEmpty(this.line.getOption2()) ? View.VISIBLE : View.GONE, this.activity.rightButton);
        this.activity.rightButton.setTag(this.line);
        this.activity.rightButton.setText(this.line.getOption2());
        if (mode == 17) {
            this.activity.setVisibilityAll(View.VISIBLE, this.activity.titleView);
        } else {
            this.activity.setVisibilityAll(View.GONE, this.activity.titleView);
        }
        this.activity.optionLayout.setVisibility(View.VISIBLE);
        if (mode == 16) {
            this.activity.appendTypingLine();
        }
        this.activity.showOptionPanel();
    }
}
