/*
 * Carries one chapter id on the event bus; the id is fixed when the event is built.
 */
package com.brilenex.cityline.busevents;

/**
 * Asks the chat to play the given chapter again.
 */
public class ChangeChapterEvent {
    private final String chapterId;

    public ChangeChapterEvent(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterId() {
        return chapterId;
    }
}
