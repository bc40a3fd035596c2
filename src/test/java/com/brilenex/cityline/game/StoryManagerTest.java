/*
 * Exercises StoryManager.INSTANCE directly. It covers the begin data of a new game, saving
 * progress and loading it after restartProcess, the story-version wipe, recovery from a corrupt
 * progress file, and fast mode's effect on waits. saveProgressAfterTwoLines moves two lines from
 * rest to shown, so a resumed game can be told apart from a new one.
 */
package com.brilenex.cityline.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brilenex.cityline.GameTestBase;
import com.brilenex.cityline.common.AppConfig;
import com.brilenex.cityline.common.AppPreferences;
import com.brilenex.cityline.model.BeginData;
import com.brilenex.cityline.model.Chapter;
import com.brilenex.cityline.model.SubtitleLine;
import com.brilenex.cityline.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class StoryManagerTest extends GameTestBase {

    @Test
    public void newGameStartsAtChapterOneOfTheShippedStory() {
        BeginData begin = StoryManager.INSTANCE.getBeginData();
        assertFalse(begin.isGameProgress());
        assertEquals("1", begin.getChapter().getId());
        // In a new game all seven lines of chapter 1 are still to come, yet the chapter already
        // counts as played.
        assertEquals(7, begin.getRestSubtitleLines().size());
        assertTrue(StoryManager.INSTANCE.isChapterPlayed("1"));
        assertEquals("我叫miko，谢谢你", StoryManager.INSTANCE.getChapterById("321").getSubtitlelines().get(0).getText());
    }

    @Test
    public void savedProgressIsResumedByTheNextLoad() throws Exception {
        saveProgressAfterTwoLines();
        restartProcess();
        BeginData begin = StoryManager.INSTANCE.getBeginData();
        assertTrue(begin.isGameProgress());
        assertEquals("1", begin.getChapter().getId());
        // With two lines moved, the second shown line is the first line Miko speaks, and 7 - 2 = 5
        // lines remain.
        assertEquals("你好？有人能收到吗？", begin.getCurrentSubtitleLine().get(1).getText());
        assertEquals(5, begin.getRestSubtitleLines().size());
        assertTrue(StoryManager.INSTANCE.isChapterPlayed("1"));
    }

    @Test
    public void progressSavedInMikosChapterNamesHerAtTheNextStart() throws Exception {
        Chapter miko = StoryManager.INSTANCE.getChapterById("321");
        // Saves chapter 321 with all its lines shown and none left. Saving alone does not make the
        // user known; only the load after restart does.
        StoryManager.INSTANCE.setProgress(new ArrayList<>(miko.getSubtitlelines()), new ArrayList<SubtitleLine>(), miko);
        StoryManager.INSTANCE.saveProgress();
        assertFalse(AppConfig.isUserKnown());
        restartProcess();
        assertTrue(AppConfig.isUserKnown());
    }

    @Test
    public void newerStoryVersionWipesProgressPlayedChaptersAndMiko() throws Exception {
        saveProgressAfterTwoLines();
        AppPreferences.put("has_miko_appeared", true);
        // A stored version of 0 is older than the shipped story. Loading therefore deletes both
        // files, clears has_miko_appeared and stores version 1.
        AppPreferences.put("story_version", 0L);
        restartProcess();
        assertFalse(new File(StoryManager.progressPath).exists());
        assertFalse(new File(StoryManager.playedChapterPath).exists());
        assertFalse(AppPreferences.get("has_miko_appeared", true));
        assertEquals(1L, AppPreferences.get("story_version", 0L));
    }

    @Test
    public void corruptProgressFileIsDeletedAndTheGameStartsFresh() throws Exception {
        // The file is not JSON, so loading deletes it and starts a new game instead of failing.
        FileUtil.writeToFile(StoryManager.progressPath, "{ not json");
        restartProcess();
        assertFalse(new File(StoryManager.progressPath).exists());
        assertFalse(StoryManager.INSTANCE.getBeginData().isGameProgress());
    }

    @Test
    public void fastModeDropsTheWaitsOfAChapterPlayedBefore() {
        // Without fast mode the first line of chapter 321 waits 1500 ms, and the same on a second
        // read. With fast mode on, every line of that chapter reports 0.
        assertEquals(1500, StoryManager.INSTANCE.getChapterById("321").getSubtitlelines().get(0).getBusyWaitTime());
        assertEquals(1500, StoryManager.INSTANCE.getChapterById("321").getSubtitlelines().get(0).getBusyWaitTime());
        AppPreferences.put("fast_mode_on_off", true);
        for (SubtitleLine line : StoryManager.INSTANCE.getChapterById("321").getSubtitlelines()) {
            assertEquals(0, line.getBusyWaitTime());
        }
    }

    /**
     * Moves the first two rest lines into shown, in order, and saves them. Changing the count
     * shifts the numbers checked when the progress is resumed.
     */
    private void saveProgressAfterTwoLines() {
        BeginData begin = StoryManager.INSTANCE.getBeginData();
        List<SubtitleLine> rest = new ArrayList<>(begin.getRestSubtitleLines());
        List<SubtitleLine> shown = new ArrayList<>();
        shown.add(rest.remove(0));
        shown.add(rest.remove(0));
        StoryManager.INSTANCE.setProgress(shown, rest, begin.getChapter());
        StoryManager.INSTANCE.saveProgress();
    }
}
