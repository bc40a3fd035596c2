package com.brilenex.cityline.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.brilenex.cityline.R;
import com.brilenex.cityline.base.CityLineApp;
import com.brilenex.cityline.util.ToolUtil;

/**
 * Use Glide to load the image
 */
public class ImageLoader {
    /**
     * Created lazily on first getInstance call.
     */
    private static ImageLoader instance;
    /**
     * One instance shared by every loadBitmap call.
     */
    private com.bumptech.glide.request.target.g<Bitmap> glideTarget = new BitmapTarget(this);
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
    public void loadBitmap(int resId, com.bumptech.glide.request.d<Integer, Bitmap> listener) {
        // No view is involved, so this always loads with the application context.
        Context context = getLoadContext(null);
        com.bumptech.glide.g.b(context)
                .a(Integer.valueOf(resId)).h()
                .a(listener)
                .a(glideTarget);
    }

    /**
     * DiskCacheStrategy.NONE keeps these images out of Glide's disk cache.
     */
    public void loadImageSized(int resId, ImageView target, final int width, final int height) {
        Context lContext = getLoadContext(target);
        com.bumptech.glide.g.b(lContext).a(Integer.valueOf(resId)).a(R.drawable.gray_placeholder).a(true)
                .a(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).b(0).a(width, height).a(target);
    }

    public void loadImage(int resId, ImageView target) {
        // Passes zero for the placeholder and error resource ids.
        loadImageWithPlaceholder(resId, target, 0, 0, 0);
    }

    public void loadImageWithListener(int resId, ImageView target, com.bumptech.glide.request.d<Integer, Bitmap> listener) {
        Context context = getLoadContext(target);
        com.bumptech.glide.g.b(context)
                .a(Integer.valueOf(resId))
                .h()
                .a(0)
                .a(true)
                .a(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).b(0)
                .a(listener)
                .a(target);
    }

    public void loadImageWithPlaceholder(int resId, ImageView target, int placeholderResId, int waitForPlaceholderResId, int errorResId) {
        Context lContext = getLoadContext(target);
        com.bumptech.glide.g.b(lContext).a(Integer.valueOf(resId)).a(placeholderResId)
                .a(true).a(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).b(errorResId).a(target);
    }

    /**
     * Prefers the view's own context. Falls back to the application context when no view is given
     * or its activity is already destroyed, so loads are never started against a destroyed
     * activity.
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
