/*
 * Opens a chooser over a plain-text ACTION_SEND intent that carries the share_text string, with
 * share_game as the chooser title.
 */
package com.brilenex.cityline.presenter;

import android.app.Activity;
import android.content.Intent;

import com.brilenex.cityline.R;
import com.brilenex.cityline.model.SubtitleLine;

/**
 * Handles the share options: opens the system share sheet with the game's share text.
 */
public class OptionPresenter {
    private final Activity activity;

    public OptionPresenter(Activity activity) {
        this.activity = activity;
    }

    public void handleOption(SubtitleLine line) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text));
        // Wrapping the intent in createChooser shows the picker every time instead of using a
        // saved default app.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_game)));
    }
}
