/*
 * Shows the splash layout and loads the story into StoryManager on the main thread, then opens the
 * chat after one second.
 */
package com.brilenex.cityline.logo;

import android.os.Bundle;

import com.brilenex.cityline.R;
import com.brilenex.cityline.base.BaseActivity;
import com.brilenex.cityline.game.StoryManager;
import com.brilenex.cityline.util.ActivityLauncher;

/**
 * Loads the story, shows the splash for a moment, then opens the chat and closes.
 */
public class SplashScreenActivity extends BaseActivity implements Runnable {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        StoryManager.INSTANCE.load();
        // Posting on the decor view calls run on the main thread after 1000 ms.
        getWindow().getDecorView().postDelayed(this, 1000);
    }

    @Override
    public void run() {
        ActivityLauncher.startToChatActivity(this);
        // Finishing after the launch keeps Back from returning to the splash.
        finish();
    }
}
