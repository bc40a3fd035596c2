/*
 * Holds one chapter's id and its rows; getSubtitlelines returns the stored list itself, and
 * DynamicActivity iterates it without a null check, so it must be set.
 */
package com.brilenex.cityline.model;

import java.util.List;

public class Chapter {
    private String id;
    private List<SubtitleLine> subtitlelines;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<SubtitleLine> getSubtitlelines() {
        return subtitlelines;
    }

    public void setSubtitlelines(List<SubtitleLine> subtitlelines) {
        this.subtitlelines = subtitlelines;
    }
}
