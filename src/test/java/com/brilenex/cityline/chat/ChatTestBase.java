/*
 * Keeps the controller and activity of the last opened chat in fields that all the helpers read,
 * so openChat must come first in every test. Rows are searched in the RecyclerView and options in
 * the option layout.
 */
package com.brilenex.cityline.chat;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brilenex.cityline.GameTestBase;
import com.brilenex.cityline.R;

import org.robolectric.android.controller.ActivityController;

/**
 * Opens the chat on a new game and plays it: waits for rows and options, and picks options.
 */
public abstract class ChatTestBase extends GameTestBase {
    ActivityController<ChatActivity> controller;
    ChatActivity chat;

    /**
     * Passes null as the intent. Each call replaces both fields, so a second openChat in a test
     * works on the new activity.
     */
    ChatActivity openChat() {
        controller = controller(ChatActivity.class, null);
        chat = controller.get();
        return chat;
    }

    RecyclerView list() {
        return (RecyclerView) chat.findViewById(R.id.recyclerview);
    }

    TextView waitForRow(final String text) throws Exception {
        runUntil(text, () -> findText(list(), text) != null);
        // Searches again after the wait and returns the view that matched.
        return findText(list(), text);
    }

    void waitForOption(final String text) throws Exception {
        runUntil("option " + text, () -> findText(chat.optionLayout, text) != null);
    }

    void choose(String option) throws Exception {
        waitForOption(option);
        (option.equals(chat.leftButton.getText().toString()) ? chat.leftButton : chat.rightButton).performClick();
    }

    void playToTheLastChoice(String option) throws Exception {
        openChat();
        choose("当然愿意");
        choose(option);
    }
}
