/*
 * Drives the launch flow by hand under Robolectric. The launcher activity is found through the
 * manifest, the logo video's completion is fired directly, and each next screen is built from the
 * intent the previous one started. Between steps the main looper's clock moves on in 100 ms
 * slices, and show() prints the visible texts and writes a PNG of the window.
 */
package com.brilenex.cityline;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way Android does, with Robolectric as its host: the manifest's launcher
 * activity through the real Application. The host's only other part is to end the logo video and
 * run the clock. Each screen's visible texts are printed and a screenshot is written to target/.
 * Run: mvn test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        // Asking the package manager for the launch intent means the test follows the manifest if
        // the launcher activity changes.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity logo = start(launch);
        run(500);
        show(logo, "1-logo");
        VideoView video = (VideoView) logo.findViewById(R.id.video_logo);
        // Robolectric plays no video, so the completion listener is called by hand; passing null
        // as the player works only while that listener ignores its argument.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        run(1000);
        // getNextStartedActivity returns the intent the logo screen asked for, and building it
        // here is what actually opens the next screen.
        Activity splash = start(shadowOf(logo).getNextStartedActivity());
        show(splash, "2-splash");
        run(1500);
        Activity chat = start(shadowOf(splash).getNextStartedActivity());
        // Twelve seconds of looper time, in 120 steps of 100 ms, pass before the chat screen is
        // captured.
        run(12000);
        show(chat, "3-chat");
    }

    private Activity start(Intent intent) throws ClassNotFoundException {
        System.out.println("== " + intent.getComponent().getClassName());
        // The class is loaded by name from the intent so one helper can start any screen; setup()
        // takes the activity from create through resume and makes it visible.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void run(long millis) throws InterruptedException {
        // Steps of 100 ms round up, so run(150) moves the clock 200 ms; each step also sleeps 20
        // ms of real time, so run(500) takes about 100 ms.
        for (long done = 0; done < millis; done += 100) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private void show(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Two frames, so that cross-fades that start on the first one have ended by the second.
        decor.draw(new Canvas(bitmap));
        run(500);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot " + file.getPath());
    }

    private void printTexts(View view) {
        // A hidden view is skipped with its whole subtree, so only what is on screen gets printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
