/*
 * Subclasses Glide's SimpleTarget with an empty onResourceReady, so loading a bitmap into it
 * changes no view.
 */
package com.brilenex.cityline.game;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * The target of ImageLoader.loadBitmap: the bitmap goes to the caller's RequestListener, so
 * nothing more is done with it here.
 */
class BitmapTarget extends SimpleTarget<Bitmap> {
    final ImageLoader loader;

    BitmapTarget(ImageLoader imageLoader) {
        this.loader = imageLoader;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
    }
}
