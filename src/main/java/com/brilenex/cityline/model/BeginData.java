/*
 * Mutable holder passed from story loading to play; each setter stores the object it is given, so
 * the lists are shared, not copied.
 */
package com.brilenex.cityline.model;

import java.util.List;

/**
 * Where play starts: the shown lines and the lines still to come of the current chapter.
 * gameProgress is true when it comes from saved progress.
 */
public class BeginData {
    /**
     * False by default, so a new BeginData reads as a fresh start until this is set.
     */
    private boolean gameProgress;
    private Chapter chapter;
    private List<SubtitleLine> currentSubtitleLine;
    /**
     * Null until set; the getters return whatever was stored, null included.
     */
    private List<SubtitleLine> restSubtitleLines;

    public boolean isGameProgress() {
        return gameProgress;
    }

    public void setGameProgress(boolean gameProgress) {
        this.gameProgress = gameProgress;
    }

    public Chapter getChapter() {
        return chapter;
    }

    public void setChapter(Chapter chapter) {
        this.chapter = chapter;
    }

    public List<SubtitleLine> getCurrentSubtitleLine() {
        return currentSubtitleLine;
    }

    public void setCurrentSubtitleLine(List<SubtitleLine> currentSubtitleLine) {
        this.currentSubtitleLine = currentSubtitleLine;
    }

    public List<SubtitleLine> getRestSubtitleLines() {
        return restSubtitleLines;
    }

    public void setRestSubtitleLines(List<SubtitleLine> restSubtitleLines) {
        this.restSubtitleLines = restSubtitleLines;
    }
}
