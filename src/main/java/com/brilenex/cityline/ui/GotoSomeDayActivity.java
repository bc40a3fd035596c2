/*
 * Builds two parallel lists at startup, chapter ids and their labels, from the chapters
 * StoryManager marks as played, and shows the labels in a ListView. A tap posts a
 * ChangeChapterEvent for the id at that row, then closes the screen.
 */
package com.brilenex.cityline.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brilenex.cityline.R;
import com.brilenex.cityline.base.BaseActivity;
import com.brilenex.cityline.busevents.ChangeChapterEvent;
import com.brilenex.cityline.game.StoryManager;
import com.brilenex.cityline.model.Chapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the chapters played so far; picking one asks the chat to play it again and closes.
 */
public class GotoSomeDayActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Kept in the same order as the adapter's labels, so one list position indexes both.
     */
    private final List<String> chapterIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goto_some_day);
        setTitleText("回到某一天");
        setTitleMode(17);
        List<String> labels = new ArrayList<>();
        for (Chapter chapter : StoryManager.INSTANCE.getChapters()) {
            if (StoryManager.INSTANCE.isChapterPlayed(chapter.getId())) {
                // Adding the id and the label together keeps the two lists aligned; an unplayed
                // chapter gets neither.
                chapterIds.add(chapter.getId());
                labels.add("章节 " + chapter.getId());
            }
        }
        ListView listView = (ListView) findViewById(R.id.list_chapters);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventBus.getDefault().post(new ChangeChapterEvent(chapterIds.get(position)));
        // Posting comes first, so the event is sent before the screen closes.
        finish();
    }
}
