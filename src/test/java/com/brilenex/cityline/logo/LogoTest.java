/*
 * Follows the launch path from the launcher activity to the splash and on to the chat. launch
 * checks that the launcher intent names VideoLogoActivity and that its VideoView has started the
 * raw logo video. The tests then end or fail the video through the shadow's listeners and advance
 * the clock to see which screen opens next.
 */
package com.brilenex.cityline.logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.brilenex.cityline.GameTestBase;
import com.brilenex.cityline.R;
import com.brilenex.cityline.chat.ChatActivity;
import com.brilenex.cityline.game.StoryManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

public class LogoTest extends GameTestBase {

    private VideoLogoActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(VideoLogoActivity.class.getName(), launcher.getComponent().getClassName());
        VideoLogoActivity logo = controller(VideoLogoActivity.class, launcher).get();
        run(500);
        // The expected URI embeds this resource id, so the two asserts must change together.
        assertEquals(2131099648, R.raw.logo_video);
        assertEquals("android.resource://com.brilenex.cityline/2131099648", shadowOf(logo.logoVideo).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(logo.logoVideo).getCurrentVideoState());
        return logo;
    }

    @Test
    public void theLogoVideoPlaysThenTheSplashOpens() {
        VideoLogoActivity logo = launch();
        // After the video completes, the splash is not started within 400 ms but is started by
        // 1000 ms.
        shadowOf(logo.logoVideo).getOnCompletionListener().onCompletion(null);
        run(400);
        assertNull(shadowOf(logo).peekNextStartedActivity());
        run(600);
        startNext(logo, SplashScreenActivity.class);
        assertTrue(logo.isFinishing());
    }

    @Test
    public void aVideoErrorFadesInTheErrorImageThenOpensTheSplash() {
        VideoLogoActivity logo = launch();
        // After an error, the error image fades in to full opacity within 500 ms, and the splash
        // is started.
        shadowOf(logo.logoVideo).getOnErrorListener().onError(null, 1, 0);
        run(500);
        assertEquals(View.VISIBLE, logo.errorView.getVisibility());
        assertEquals(1f, logo.errorView.getAlpha(), 0f);
        startNext(logo, SplashScreenActivity.class);
    }

    @Test
    public void theSplashLoadsTheStoryThenOpensTheChat() throws Exception {
        // Clears chapterData by reflection so that the splash has to load the story itself.
        // Chapter 321 is available right after start, and the chat opens after 1000 ms.
        Field chapterData = StoryManager.class.getDeclaredField("chapterData");
        chapterData.setAccessible(true);
        chapterData.set(StoryManager.INSTANCE, null);
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        assertNotNull(StoryManager.INSTANCE.getChapterById("321"));
        run(1000);
        startNext(splash, ChatActivity.class);
        assertTrue(splash.isFinishing());
    }
}
