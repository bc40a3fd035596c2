/*
 * A read-only view of the loaded story: its version and chapter list, with no setters.
 */
package com.brilenex.cityline.model;

import java.util.List;

/**
 * The whole story as read from the "story" asset.
 */
public class ChapterData {
    private int version;
    private List<Chapter> chapters;

    public int getVersion() {
        return version;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }
}
