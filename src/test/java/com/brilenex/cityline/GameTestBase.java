/*
 * Gives game tests a clean start and shared helpers. Before each test the progress files are
 * deleted and the story singleton is reset and loaded again. Activities are built through
 * Robolectric and tracked so they can be closed, the main looper's clock is moved on or polled for
 * a condition, and findText searches the visible view tree for an exact text.
 */
package com.brilenex.cityline;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilenex.cityline.game.StoryManager;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts every test on a new game: no saved progress and the story loaded from its asset. The
 * story and the paths of its progress files live in a singleton that outlives one test, so its
 * state is cleared here. Screens started through start() are closed after the test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void newGame() throws Exception {
        // Deleting a file that is already missing only returns false, so a first run without
        // progress files passes.
        new File(StoryManager.progressPath).delete();
        new File(StoryManager.playedChapterPath).delete();
        restartProcess();
    }

    /**
     * Forgets what the story singleton holds in memory, as a new process would, and loads again.
     */
    public static void restartProcess() throws Exception {
        // These names must match StoryManager's fields exactly; after a rename, getDeclaredField
        // throws NoSuchFieldException and every test fails in setup.
        for (String name : new String[]{"beginData", "playedChapterIds", "currentLines", "restLines", "currentChapter"}) {
            Field field = StoryManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(StoryManager.INSTANCE, null);
        }
        // load() runs only after all five fields are null, as it would in a new process.
        StoryManager.INSTANCE.load();
    }

    @After
    public void closeScreens() {
        // Closing takes each activity through pause, stop and destroy, so a test's screens do not
        // carry into the next test.
        for (ActivityController<?> controller : controllers) {
            controller.close();
        }
    }

    protected <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Recorded so that closeScreens can shut it down after the test.
        controllers.add(controller);
        return controller;
    }

    protected <T extends Activity> T start(Class<T> type) {
        return controller(type, null).get();
    }

    /**
     * Starts the activity that the given one asked for last, and checks that it is of the type.
     */
    protected <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with the same message when nothing was started and when a screen of another class
        // was started.
        assertTrue("no screen started", intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return controller(type, intent).get();
    }

    /**
     * Runs the main looper's clock; the short real pauses let Glide's threads finish.
     */
    public static void run(long millis) {
        // Steps of 100 ms round up, so run(250) moves the clock 300 ms; the 2 ms real sleep per
        // step gives background threads real time.
        for (long done = 0; done < millis; done += 100) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                // An interrupt becomes an AssertionError, so callers need not declare
                // InterruptedException.
                throw new AssertionError(e);
            }
        }
    }

    public static void runUntil(String what, Callable<Boolean> condition) throws Exception {
        // Allows at most 600 rounds of 100 ms, which is 60 s of looper time; the condition is
        // evaluated once more for the assertion, so it must not change state.
        for (int i = 0; i < 600 && !condition.call(); i++) {
            run(100);
        }
        assertTrue("timed out waiting for " + what, condition.call());
    }

    /**
     * The shown TextView with exactly this text, or null.
     */
    public static TextView findText(View root, String text) {
        // A hidden view hides its whole subtree, so a match inside it is never returned.
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Searches depth-first in child order, so when several views share the text, the
                // first in layout order wins.
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
