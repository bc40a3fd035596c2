/*
 * Checks ImageUtil, ImageLoader and UIHelper without any activity. It covers JPEG compression to a
 * size limit, aspect-keeping scaling, rounded corners, and saving with and without the watermark.
 * It also covers UIHelper's unit conversion, view sizes, toasts from other threads and dialogs.
 * Native graphics mode gives real pixels and real JPEG sizes, and noise builds pictures that
 * compress badly enough to hit the limits.
 */
package com.brilenex.cityline.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brilenex.cityline.GameTestBase;
import com.brilenex.cityline.R;
import com.brilenex.cityline.base.CityLineApp;
import com.brilenex.cityline.game.ImageLoader;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilTest {
    /**
     * Every file these tests save goes into the app's picture folder.
     */
    private final String dir = CityLineApp.getInstance().getSavePicDir();

    /**
     * The seed of 1 gives the same pixels on every run. Each pixel is opaque with a random colour,
     * and such noise stays large as JPEG, so 300 by 300 exceeds 40 KB at high quality.
     */
    private static Bitmap noise(int size) {
        Random random = new Random(1);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                bitmap.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
            }
        }
        return bitmap;
    }

    /**
     * Uses ranges rather than exact values because JPEG shifts colours. The test looks for high
     * red with low green and blue.
     */
    private static boolean isWatermark(int pixel) {
        return Color.red(pixel) > 200 && Color.green(pixel) < 130 && Color.blue(pixel) < 90;
    }

    @Test
    public void compressionLowersTheQualityUntilThePictureFits() {
        Bitmap bitmap = noise(300);
        // A limit of 100000 keeps quality 100. A limit of 40 lowers it to between 10 and 89. The
        // saved file must then stay under 41 * 1024 bytes, which is 40 KB plus a margin.
        assertEquals(100, ImageUtil.compressImage(bitmap, 100000));
        int quality = ImageUtil.compressImage(bitmap, 40);
        assertTrue(quality < 90 && quality >= 10);

        String saved = new File(dir, "saved.jpg").getPath();
        // Saving the same bitmap under the same limit returns the quality that compressImage
        // chose.
        assertEquals(quality, ImageUtil.compressAndSaveImage(bitmap, 40, saved));
        assertTrue(new File(saved).length() < 41 * 1024);

        File file = new File(dir, "small.jpg");
        assertTrue(ImageUtil.compressBmpToFile(bitmap, file, 40));
        assertTrue(file.length() < 41 * 1024);
        // A null bitmap returns false instead of writing the file.
        assertFalse(ImageUtil.compressBmpToFile(null, file, 40));

        Bitmap smaller = ImageUtil.compressImageToTargetSize(bitmap, 20);
        assertTrue(smaller.getWidth() < 300);
        // When the picture already fits, the same instance comes back unchanged.
        assertSame(bitmap, ImageUtil.compressImageToTargetSize(bitmap, 100000));
    }

    @Test
    public void scalingOnlyShrinksAndKeepsTheAspect() {
        Bitmap wide = Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888);
        // Fitting 2000 by 1000 into a 500 by 500 box uses a factor of 0.25, giving 500 by 250.
        // With false as the last argument, the source bitmap is recycled.
        Bitmap scaled = ImageUtil.ScaleBitmap(wide, 500, 500, false);
        assertEquals(500, scaled.getWidth());
        assertEquals(250, scaled.getHeight());
        assertTrue(wide.isRecycled());

        // A height of 0 here scales by width alone: 500 goes to 400, a factor of 0.8, so 1000 goes
        // to 800.
        Bitmap tall = ImageUtil.ScaleBitmap(Bitmap.createBitmap(500, 1000, Bitmap.Config.ARGB_8888), 400, 0, true);
        assertEquals(400, tall.getWidth());
        assertEquals(800, tall.getHeight());

        Bitmap small = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        // A picture smaller than the box comes back as the same instance, never enlarged.
        assertSame(small, ImageUtil.ScaleBitmap(small, 500, 500, false));
    }

    @Test
    public void bitmapsAskedForTogetherBothArrive() throws Exception {
        final List<Integer> arrived = new ArrayList<>();
        RequestListener<Integer, Bitmap> listener = new RequestListener<Integer, Bitmap>() {
            @Override
            public boolean onException(Exception e, Integer model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Integer model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                arrived.add(model);
                return false;
            }
        };
        // Both requests start before either one arrives, and the listener records each model id.
        // Returning false from onResourceReady lets Glide still deliver the bitmap to its target.
        ImageLoader.getInstance().loadBitmap(R.drawable.story_photo, listener);
        ImageLoader.getInstance().loadBitmap(R.drawable.watermark, listener);
        GameTestBase.runUntil("both bitmaps", () -> arrived.size() == 2);
    }

    @Test
    public void roundedCornersAreTransparent() {
        Bitmap square = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        Bitmap rounded = ImageUtil.getRoundedCornerBitmap(square, 20);
        // Point (1, 1) lies outside the 20 px corner arc and is fully transparent, while the
        // centre keeps its red. A null source gives null.
        assertEquals(0, Color.alpha(rounded.getPixel(1, 1)));
        assertEquals(Color.RED, rounded.getPixel(50, 50));
        assertNull(ImageUtil.getRoundedCornerBitmap(null, 20));
    }

    @Test
    public void picturesAreSavedAsJpegWithOrWithoutTheWatermark() {
        // The .jpg suffix is appended to the given name, which is why the file is plain.png.jpg.
        // With null as the mark, the sample point shows no watermark colour.
        ImageUtil.saveDrawablePic(dir, "plain.png", R.drawable.story_photo, null);
        Bitmap plain = BitmapFactory.decodeFile(new File(dir, "plain.png.jpg").getPath());
        assertFalse(isWatermark(plain.getPixel(300 - 115, 400 - 100)));

        Bitmap green = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        String path = new File(dir, "marked.jpg").getPath();
        assertTrue(ImageUtil.saveBitmapWithWaterMark(path, green, R.drawable.watermark));
        Bitmap marked = BitmapFactory.decodeFile(path);
        // On a 300 by 400 green picture, the point 115 px left of and 100 px above the bottom
        // right is coloured by the mark. The point 40 px in from the corner is not, so the mark
        // stops short of the corner.
        assertTrue(isWatermark(marked.getPixel(300 - 115, 400 - 100)));
        assertFalse(isWatermark(marked.getPixel(300 - 40, 400 - 40)));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void unitsViewSizesToastsAndDialogs() throws Exception {
        // At xhdpi the density is 2, so 10 dip becomes 20 px and back again. Colour id 0 gives 0
        // instead of throwing.
        assertEquals(20, UIHelper.dipToPx(10));
        assertEquals(10, UIHelper.pxToDip(20));
        assertEquals(Color.BLACK, UIHelper.getResourceColor(R.color.black));
        assertEquals(0, UIHelper.getResourceColor(0));

        View view = new View(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new FrameLayout.LayoutParams(30, 40));
        // ORIGINAL_VALUE leaves the width at 30 while the height changes.
        UIHelper.setViewSize(view, UIHelper.ORIGINAL_VALUE, ViewGroup.LayoutParams.MATCH_PARENT);
        assertEquals(30, view.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().height);

        // A message id of 0 shows no toast at all.
        UIHelper.ToastMessage(0);
        assertNull(ShadowToast.getTextOfLatestToast());
        UIHelper.ToastBadMessage(R.string.toast_save_failed);
        assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());

        // Toasts from a worker thread without a Looper and from one with a prepared Looper both
        // reach the latest toast once the main looper is idled. The wait for the worker is capped
        // at 5 seconds.
        for (final boolean withLooper : new boolean[]{false, true}) {
            FutureTask<Void> worker = new FutureTask<>(() -> {
                if (withLooper) {
                    Looper.prepare();
                }
                UIHelper.ToastMessage("worker");
                return null;
            });
            new Thread(worker).start();
            worker.get(5, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("worker", ShadowToast.getTextOfLatestToast());
        }

        Dialog dialog = new Dialog(RuntimeEnvironment.getApplication());
        // With true the dialog is shown, and with false it is dismissed.
        UIHelper.safeOpenOrDismissDialog(dialog, true);
        assertTrue(dialog.isShowing());
        UIHelper.safeOpenOrDismissDialog(dialog, false);
        assertFalse(dialog.isShowing());
    }
}
