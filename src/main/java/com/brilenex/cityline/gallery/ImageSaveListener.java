package com.brilenex.cityline.gallery;

import com.brilenex.cityline.util.ImageUtil;

/**
 * On success this shows the saved path, then scans the file. On failure nothing is shown.
 */
class ImageSaveListener implements ImageUtil.SavePictureListener {

    final ImageGalleryActivity activity;

    ImageSaveListener(ImageGalleryActivity imageGalleryActivity) {
        this.activity = imageGalleryActivity;
    }

    public void onCompelete(String str) {
        this.activity.showSaveSuccessDialog(str);
        this.activity.scanMediaFile(str);
    }

    public void onError() {
    }
}
