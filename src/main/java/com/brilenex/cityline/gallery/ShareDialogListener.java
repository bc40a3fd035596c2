/*
 * Listener for the save-success dialog's buttons. Each button only returns true and takes no other
 * action.
 */
package com.brilenex.cityline.gallery;

import com.brilenex.cityline.widget.MaterialDesignDialogView;

class ShareDialogListener implements MaterialDesignDialogView.DialogClickListener {

    final ImageGalleryActivity activity;

    ShareDialogListener(ImageGalleryActivity imageGalleryActivity) {
        this.activity = imageGalleryActivity;
    }

    @Override
    public boolean onPositiveClick() {
        return true;
    }

    @Override
    public boolean onNegativeClick() {
        return true;
    }
}
