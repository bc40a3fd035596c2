/*
 * Encodes a bitmap as PNG bytes in memory; the quality of 100 has no effect, since PNG is
 * lossless.
 */
package com.brilenex.cityline.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WechatUtil {

    /**
     * PNG bytes of the bitmap; with recycle set the bitmap is recycled afterwards.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            // The caller must not use the bitmap after a call that recycles it.
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
