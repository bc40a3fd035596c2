/*
 * Builds a column of image views at startup. For each chapter that StoryManager marks as played,
 * every picture line (type 1) gets a half-screen-wide view. Each line is stored at the same index
 * its view takes in the container, so a click can look up its line by position.
 */
package com.brilenex.cityline.gallery;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brilenex.cityline.R;
import com.brilenex.cityline.base.BaseActivity;
import com.brilenex.cityline.common.AppConfig;
import com.brilenex.cityline.game.ImageLoader;
import com.brilenex.cityline.game.StoryManager;
import com.brilenex.cityline.model.Chapter;
import com.brilenex.cityline.model.SubtitleLine;
import com.brilenex.cityline.util.ActivityLauncher;
import com.brilenex.cityline.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Miko's pictures from the chapters played so far; a tap opens one in the gallery.
 */
public class DynamicActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The line of each picture, in the order of the views (Glide owns the views' tags).
     */
    private final List<SubtitleLine> pictureLines = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic);
        setTitleText("动态");
        setTitleMode(17);
        LinearLayout pictures = (LinearLayout) findViewById(R.id.ll_pictures);
        // Half the screen width at a 3:4 shape, using integer division: a 1080 px screen gives 540
        // by 720, and 1081 px gives 540 by 720 too.
        int width = AppConfig.screenWidth / 2;
        int height = width * 4 / 3;
        for (Chapter chapter : StoryManager.INSTANCE.getChapters()) {
            // Unplayed chapters are skipped whole, so none of their pictures appear.
            if (!StoryManager.INSTANCE.isChapterPlayed(chapter.getId())) {
                continue;
            }
            for (SubtitleLine line : chapter.getSubtitlelines()) {
                if (line.getType() == 1) {
                    ImageView imageView = new ImageView(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                    params.topMargin = UIHelper.dipToPx(10);
                    pictures.addView(imageView, params);
                    pictureLines.add(line);
                    imageView.setOnClickListener(this);
                    ImageLoader.getInstance().loadImageSized(line.getPictureResourceId(), imageView, width, height);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tapped view's index among its parent's children picks the line; this holds only
        // while the container has no children besides these views, added in line order.
        ActivityLauncher.startToImageGalleryActivity(this, pictureLines.get(((ViewGroup) v.getParent()).indexOfChild(v)));
    }
}
