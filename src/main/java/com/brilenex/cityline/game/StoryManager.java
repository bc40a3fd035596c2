/*
 * Holds the game's story and the player's place in it as one enum instance. load decodes the
 * "story" asset into ChapterData and clears saved files when the story version rises. It then
 * restores saved progress and the played chapter ids, deleting any file that fails to parse.
 * getChapterById records each chapter's first lookup in playedChapterIds, which load must have
 * created. setProgress keeps the latest lines, and saveProgress writes them and the played ids to
 * disk.
 */
package com.brilenex.cityline.game;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.brilenex.cityline.common.AppPreferences;
import com.brilenex.cityline.common.ErrorReporter;
import com.brilenex.cityline.base.CityLineApp;
import com.brilenex.cityline.base.XorStreamDecoder;
import com.brilenex.cityline.model.BeginData;
import com.brilenex.cityline.model.Chapter;
import com.brilenex.cityline.model.ChapterData;
import com.brilenex.cityline.model.SubtitleLine;
import com.brilenex.cityline.util.CreateAlarmToNotifyUtil;
import com.brilenex.cityline.util.FileUtil;
import com.brilenex.cityline.util.Logger;
import com.brilenex.cityline.util.ToolUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public enum StoryManager {
    INSTANCE;
    /**
     * Both paths are computed when the enum is first touched, from the context CityLineApp sets in
     * onCreate, so the enum must not be used before that.
     */
    public static final String progressPath = CityLineApp.getAppContext().getFilesDir().getAbsolutePath()
            .concat(File.separator) + "game_progress";
    public static final String playedChapterPath = CityLineApp.getAppContext().getFilesDir().getAbsolutePath()
            .concat(File.separator) + "played_chapter_id";
    private Gson gson = new Gson();
    private boolean loaded = false;
    private ChapterData chapterData;
    private Set<String> playedChapterIds;
    private List<SubtitleLine> currentLines, restLines;
    private Chapter currentChapter;
    private BeginData beginData;

    public void load() {
        // The "story" asset is stored XOR-encoded and decodes to the full ChapterData JSON.
        final String decodeContent = XorStreamDecoder.decodeStream(FileUtil.getAssetsInputStream("story"));
        chapterData = gson.fromJson(decodeContent, ChapterData.class);
        // Runs before progress is read, so files left by an older story are deleted before they
        // could be loaded.
        checkStoryVersion(chapterData.getVersion());
        if (new File(progressPath).exists()) {
            try {
                String progressJson = FileUtil.Read(progressPath);
                beginData = gson.fromJson(progressJson, BeginData.class);
                // Marks the restored data as a resumed game, unlike the fresh start built in
                // getBeginData.
                beginData.setGameProgress(true);
                currentLines = beginData.getCurrentSubtitleLine();
            } catch (Exception e) {
                // A progress file that cannot be read or parsed is deleted, so later loads do not
                // fail on it again.
                FileUtil.safelyDelete(new File(progressPath));
                ToolUtil.umengErrorStatistics(CityLineApp.getInstance(), e);
            }
        }
        if (new File(playedChapterPath).exists()) {
            try {
                String playedIdsJson = FileUtil.Read(playedChapterPath);
                playedChapterIds = gson.fromJson(playedIdsJson, new PlayedIdsTypeToken(this).getType());
            } catch (Exception e) {
                FileUtil.safelyDelete(new File(playedChapterPath));
                ToolUtil.umengErrorStatistics(CityLineApp.getInstance(), e);
            }
        }
        if (playedChapterIds == null)
            playedChapterIds = new HashSet<String>();
        loaded = true;
        // Reads currentLines, which hold the saved progress's shown lines until setProgress
        // replaces them.
        updateMikoAppeared();
    }

    /**
     * Example: with the default stored version 1 and an asset at version 2, both saved files are
     * deleted and the flag is reset before 2 is stored. An equal or lower version keeps the files
     * but still stores the asset's version.
     */
    private void checkStoryVersion(int version) {
        if (version > AppPreferences.get("story_version", 1L)) {
            FileUtil.safelyDelete(new File(progressPath));
            FileUtil.safelyDelete(new File(playedChapterPath));
            AppPreferences.put("has_miko_appeared", false);
        }
        AppPreferences.put("story_version", version);
    }

    private boolean isChapterDataMissing() {
        if (chapterData == null || chapterData.getChapters() == null) {
            ErrorReporter.report(10000);
            return true;
        }
        return false;
    }

    public List<Chapter> getChapters() {
        return isChapterDataMissing() ? null : chapterData.getChapters();
    }

    /**
     * Scans the chapters by id. The first lookup adds the id to the played set; with fast mode on,
     * later lookups set every line's show and busy-wait times to 0. Those line objects belong to
     * chapterData, so the zeroed times stay for the rest of the process, even after fast mode is
     * turned off.
     */
    public Chapter getChapterById(String id) {
        if (!isChapterDataMissing()) {
            List<Chapter> chapters = this.getChapters();
            Chapter chapter = null;
            for (int i = 0; i < chapters.size(); i++) {
                if (chapters.get(i).getId().equals(id)) {
                    chapter = chapters.get(i);
                    break;
                }
            }
            // An id "BBB" missing from the data yields a new empty chapter instead of an error.
            if (chapter == null && id.equals("BBB")) {
                chapter = new Chapter();
                chapter.setId("BBB");
                chapter.setSubtitlelines(new ArrayList<SubtitleLine>());
            }
            if (chapter == null) {
                ErrorReporter.report(10007);
                return null;
            }
            if (playedChapterIds.contains(chapter.getId())) {
                if (AppPreferences.get("fast_mode_on_off", false)) {
                    for (int i = 0; i < chapter.getSubtitlelines().size(); i++) {
                        chapter.getSubtitlelines().get(i).setShowTime(0);
                        chapter.getSubtitlelines().get(i).setBusyWaitTime(0);
                    }
                }
            } else {
                playedChapterIds.add(chapter.getId());
            }
            return chapter;
        }
        return null;
    }

    /**
     * Returns false for an empty id and before load has created the set.
     */
    public boolean isChapterPlayed(String id) {
        return !TextUtils.isEmpty(id) && playedChapterIds != null && playedChapterIds.size() != 0
                && playedChapterIds.contains(id);
    }

    /**
     * Without saved progress, starts fresh at chapter "1" with all its lines still to play; that
     * lookup also marks "1" as played.
     */
    public BeginData getBeginData() {
        BeginData beginData = null;
        if (this.beginData == null) {
            beginData = new BeginData();
            beginData.setGameProgress(false);
            Chapter firstChapter = getChapterById("1");
            beginData.setChapter(firstChapter);
            beginData.setRestSubtitleLines(firstChapter.getSubtitlelines());
        } else {
            beginData = this.beginData;
        }
        return beginData;
    }

    /**
     * Keeps the given lists as they are, so later changes by the caller appear in the next
     * saveProgress. Both lists must be non-null for the log line.
     */
    public void setProgress(List<SubtitleLine> currentLines, List<SubtitleLine> restLines, Chapter currentChapter) {
        this.currentLines = currentLines;
        this.restLines = restLines;
        this.currentChapter = currentChapter;
        Logger.getInstance().debug("save", "datas>>>>>  " + currentLines.size() + "     resetDatas>>>>>>  " + restLines.size());
    }

    /**
     * Writes progress and the played ids only when some lines have been shown. It then schedules
     * notification alarms for the remaining lines, counted from the last shown line's show time.
     * With nothing shown, it reports 10001 and writes nothing.
     */
    public void saveProgress() {
        if (currentLines != null && currentLines.size() > 0) {
            BeginData beginData = new BeginData();
            beginData.setCurrentSubtitleLine(currentLines);
            beginData.setRestSubtitleLines(restLines);
            beginData.setChapter(currentChapter);
            String progressJson = gson.toJson(beginData);
            FileUtil.writeToFile(progressPath, progressJson);

            String playedChapters = gson.toJson(playedChapterIds);
            FileUtil.writeToFile(playedChapterPath, playedChapters);
            CreateAlarmToNotifyUtil.createAlarmToNotifyForRestSubtitleLines(restLines,
                    currentLines.get(currentLines.size() - 1).getShowTime());
        } else {
            ErrorReporter.report(10001);
        }

    }

    public boolean hasSubtitleOfChapter(String chapterId) {
        if (TextUtils.isEmpty(chapterId) || this.currentLines == null || this.currentLines.size() == 0) {
            return false;
        }
        for (int i = 0; i < this.currentLines.size(); i++) {
            if (chapterId.equals(this.currentLines.get(i).getChapterId())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sets the stored flag once any current line carries chapter id "321". Only checkStoryVersion
     * clears the flag, and any exception here is ignored.
     */
    private void updateMikoAppeared() {
        try {
            boolean hasMikoAppeared = AppPreferences.get("has_miko_appeared", false);
            if (!hasMikoAppeared && this.currentLines != null && this.currentLines.size() != 0) {
                boolean mikoAppeared = false;
                for (int i = 0; i < this.currentLines.size(); i++) {
                    if (!TextUtils.isEmpty(this.currentLines.get(i).getChapterId()) && "321".equals(this.currentLines.get(i).getChapterId())) {
                        mikoAppeared = true;
                    }
                }
                if (mikoAppeared)
                    AppPreferences.put("has_miko_appeared", true);
            }
        } catch (Exception e) {
        }
    }
}
