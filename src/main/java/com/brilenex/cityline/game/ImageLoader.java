/*
 * Wraps Glide requests for drawable resources behind a lazily created singleton. Every method
 * picks its context through getLoadContext, so a request bound to a destroyed activity goes to the
 * application instead. The view-based loads skip both memory and disk caching, while loadBitmap
 * keeps Glide's default caching.
 */
package com.brilenex.cityline.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.brilenex.cityline.R;
import com.brilenex.cityline.base.CityLineApp;
import com.brilenex.cityline.util.ToolUtil;

/**
 * Use Glide to load the image
 */
public class ImageLoader {
    private static ImageLoader instance;
    /**
     * Created on first use. The second null check inside the lock keeps two threads that both saw
     * null from building two instances.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }
    public void loadBitmap(int resId, RequestListener<Integer, Bitmap> listener) {
        // No view is involved, so this always loads with the application context. Each call gets
        // its own target, as Glide clears the request a reused target still holds.
        Context context = getLoadContext(null);
        Glide.with(context)
                .load(resId).asBitmap()
                .listener(listener)
                .into(new BitmapTarget(this));
    }

    /**
     * Resizes to width by height, shows the gray placeholder while loading, and caches the result
     * neither in memory nor on disk.
     */
    public void loadImageSized(int resId, ImageView target, final int width, final int height) {
        Context lContext = getLoadContext(target);
        Glide.with(lContext).load(resId).placeholder(R.drawable.gray_placeholder).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).error(0).override(width, height).into(target);
    }

    /**
     * Passes 0 for the placeholder and error resources.
     */
    public void loadImage(int resId, ImageView target) {
        loadImageWithPlaceholder(resId, target, 0, 0, 0);
    }

    public void loadImageWithListener(int resId, ImageView target, RequestListener<Integer, Bitmap> listener) {
        Context context = getLoadContext(target);
        Glide.with(context)
                .load(resId)
                .asBitmap()
                .placeholder(0)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).error(0)
                .listener(listener)
                .into(target);
    }

    public void loadImageWithPlaceholder(int resId, ImageView target, int placeholderResId, int waitForPlaceholderResId, int errorResId) {
        Context lContext = getLoadContext(target);
        Glide.with(lContext).load(resId).placeholder(placeholderResId)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(errorResId).into(target);
    }

    /**
     * A null target gets the application context, and so does a view whose context is a destroyed
     * activity, so Glide is never started on a finished activity. Otherwise the view's own context
     * ties the request to that screen's lifecycle.
     */
    private Context getLoadContext(ImageView target) {
        Context lContext;
        if (target == null) {
            lContext = CityLineApp.getInstance();
        } else {
            lContext = target.getContext();
            if (ToolUtil.isActivityDestroyed(lContext)) {
                lContext = CityLineApp.getInstance();
            }
        }
        return lContext;
    }
}
