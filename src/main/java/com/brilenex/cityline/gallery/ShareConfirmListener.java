/*
 * Handles the share prompt's buttons: confirm opens the share chooser for the gallery's line and
 * then posts a SavePicEvent; cancel does nothing more.
 */
package com.brilenex.cityline.gallery;

import com.brilenex.cityline.busevents.SavePicEvent;
import com.brilenex.cityline.widget.MaterialDesignDialogView;

import org.greenrobot.eventbus.EventBus;

/**
 * Confirming the share prompt shares the game, then asks for the picture to be saved.
 */
class ShareConfirmListener implements MaterialDesignDialogView.DialogClickListener {

    final ImageGalleryActivity activity;

    ShareConfirmListener(ImageGalleryActivity imageGalleryActivity) {
        this.activity = imageGalleryActivity;
    }

    @Override
    public boolean onPositiveClick() {
        // shareHelper and subtitleLine are read from the activity at click time, so both must be
        // set before the dialog can be confirmed.
        this.activity.shareHelper.handleOption(this.activity.subtitleLine);
        EventBus.getDefault().post(new SavePicEvent());
        return true;
    }

    @Override
    public boolean onNegativeClick() {
        return true;
    }
}
