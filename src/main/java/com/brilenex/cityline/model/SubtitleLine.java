/*
 * Serializable data for one story row: its text or picture name, its timing, and up to two options
 * that each lead to a chapter id.
 */
package com.brilenex.cityline.model;

import com.brilenex.cityline.base.CityLineApp;

import java.io.Serializable;

/**
 * One row of the story. type: 0 Miko's text, 1 Miko's picture, 2 the dynamic row, 3 the player's
 * reply, 4 a state line, 5 the story ending, 6 the end card. Times are in milliseconds.
 */
public class SubtitleLine implements Serializable {
    /**
     * Read-only here: it has a getter but no setter.
     */
    private String chapterId;
    private int type;
    private String text;
    /**
     * The drawable's name; resource ids change between builds.
     */
    private String picture;
    private long busyWaitTime;
    private long showTime;
    private String option1;
    private String option2;
    /**
     * The chapter to jump to when the first option is chosen; option2GotoChapterId pairs with
     * option2 in the same way.
     */
    private String option1GotoChapterId;
    private String option2GotoChapterId;
    /**
     * Set while the row has not been revealed yet; not saved.
     */
    private transient boolean newData;

    public String getChapterId() {
        return chapterId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getPictureResourceId() {
        // The name is looked up on every call; getIdentifier returns 0 when no drawable has that
        // name, so an id of 0 means the picture is missing.
        return CityLineApp.getAppContext().getResources().getIdentifier(picture, "drawable", CityLineApp.getAppContext().getPackageName());
    }

    public long getBusyWaitTime() {
        return busyWaitTime;
    }

    public void setBusyWaitTime(long busyWaitTime) {
        this.busyWaitTime = busyWaitTime;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public void createShowTimeIfShowTimeNotExist() {
        // 0 means not stamped yet: the first call records the current wall-clock time and later
        // calls keep it, so a line first shown at time T keeps T.
        if (showTime == 0) {
            showTime = System.currentTimeMillis();
        }
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption1GotoChapterId() {
        return option1GotoChapterId;
    }

    public void setOption1GotoChapterId(String option1GotoChapterId) {
        this.option1GotoChapterId = option1GotoChapterId;
    }

    public String getOption2GotoChapterId() {
        return option2GotoChapterId;
    }

    public void setOption2GotoChapterId(String option2GotoChapterId) {
        this.option2GotoChapterId = option2GotoChapterId;
    }

    public boolean isNewData() {
        return newData;
    }

    public void setNewData(boolean newData) {
        this.newData = newData;
    }
}
