/*
 * Receives the result of saving the gallery picture. On success it shows the saved path and has
 * the media scanner index the file; on error it does nothing.
 */
package com.brilenex.cityline.gallery;

import com.brilenex.cityline.util.ImageUtil;

class ImageSaveListener implements ImageUtil.SavePictureListener {

    final ImageGalleryActivity activity;

    ImageSaveListener(ImageGalleryActivity imageGalleryActivity) {
        this.activity = imageGalleryActivity;
    }

    public void onComplete(String path) {
        this.activity.showSaveSuccessDialog(path);
        this.activity.scanMediaFile(path);
    }

    public void onError() {
    }
}
