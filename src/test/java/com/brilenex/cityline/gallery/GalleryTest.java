/*
 * Opens the gallery on chapter 1's picture line, shares the picture and confirms the dialog. It
 * then checks the JPEG saved in the app's picture folder, the watermark at its bottom right, the
 * dialog that names the path and the media scanner broadcast. Native graphics mode is needed so
 * that the decoded file holds real pixel colours.
 */
package com.brilenex.cityline.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilenex.cityline.GameTestBase;
import com.brilenex.cityline.R;
import com.brilenex.cityline.base.CityLineApp;
import com.brilenex.cityline.game.StoryManager;
import com.brilenex.cityline.model.SubtitleLine;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest extends GameTestBase {

    @Test
    public void sharingSavesThePictureWithItsWatermarkAndTellsWhere() throws Exception {
        SubtitleLine picture = StoryManager.INSTANCE.getChapterById("1").getSubtitlelines().get(3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageGalleryActivity.class).putExtra("subtitleLine", picture);
        ImageGalleryActivity gallery = controller(ImageGalleryActivity.class, intent).get();
        // The pager's first child shows the photo, which loads later and is therefore waited for.
        final ImageView photo = (ImageView) ((android.view.ViewGroup) gallery.findViewById(R.id.viewPager)).getChildAt(0);
        runUntil("picture", () -> photo.getDrawable() != null);

        gallery.findViewById(R.id.btn_share).performClick();
        // Confirming the dialog saves the picture and starts the share chooser.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The saved file is named after the drawable's resource id followed by .jpg.
        File saved = new File(CityLineApp.getInstance().getSavePicDir(), R.drawable.story_photo + ".jpg");
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(300, bitmap.getWidth());
        // This point lies 115 px left of and 100 px above the bottom right corner, inside the
        // reddish mark. The top left point keeps the photo's green.
        int mark = bitmap.getPixel(bitmap.getWidth() - 85 - 30, bitmap.getHeight() - 85 - 15);
        assertTrue(Color.red(mark) > 200 && Color.green(mark) < 130);
        assertTrue(Color.green(bitmap.getPixel(10, 10)) > 150);

        // The latest dialog is now the result dialog, whose message ends with the absolute path of
        // the saved file.
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertTrue(message.getText().toString().endsWith(saved.getAbsolutePath()));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast asks the media scanner to scan the saved file's Uri.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
    }
}
