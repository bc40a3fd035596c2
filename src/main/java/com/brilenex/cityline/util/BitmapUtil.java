/*
 * Draws a resource image as a watermark onto a mutable copy of a bitmap, leaving the source bitmap
 * untouched.
 */
package com.brilenex.cityline.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.brilenex.cityline.base.CityLineApp;

public class BitmapUtil {

    /**
     * Returns a copy of the picture with the watermark image drawn into its bottom-right corner,
     * margin pixels from both edges, at the given alpha (0 to 255).
     */
    public static Bitmap addImageWaterMark(Bitmap src, int resId, int alpha, int margin) {
        Bitmap waterMark = BitmapFactory.decodeResource(CityLineApp.getAppContext().getResources(), resId);
        // Passing true asks for a mutable copy, which a Canvas needs in order to draw into it.
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        // Example: a 1080x720 picture, a 200x50 mark and margin 16 put the mark's top-left corner
        // at (864, 654).
        new Canvas(result).drawBitmap(waterMark, result.getWidth() - waterMark.getWidth() - margin,
                result.getHeight() - waterMark.getHeight() - margin, paint);
        return result;
    }
}
