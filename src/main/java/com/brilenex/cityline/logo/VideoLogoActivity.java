/*
 * Plays the bundled logo video, then moves to the splash screen. Playback starts 400 ms after
 * creation through VideoStartTask. When the video completes, a SplashDelayTask is posted 500 ms
 * later. An error instead fades in the error image over 450 ms and then calls goToSplash.
 */
package com.brilenex.cityline.logo;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.VideoView;

import com.brilenex.cityline.R;
import com.brilenex.cityline.base.BaseActivity;
import com.brilenex.cityline.util.ActivityLauncher;
import com.brilenex.cityline.util.Logger;

public class VideoLogoActivity extends BaseActivity {
    ImageView errorView;
    VideoView logoVideo;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_logo);
        initViews();
        startPlayback();
    }

    private void initViews() {
        this.logoVideo = (VideoView) findViewById(R.id.video_logo);
        this.errorView = (ImageView) findViewById(R.id.video_error);
        this.logoVideo.setOnCompletionListener(new VideoCompletionListener(this));
        this.logoVideo.setOnErrorListener(new VideoErrorListener(this));
    }

    final void showVideoError() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.errorView, View.ALPHA, 0.0f, 1.0f);
        animator.setDuration(450);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new ErrorAnimatorListener(this));
        animator.start();
    }

    private void startPlayback() {
        try {
            this.logoVideo.setZOrderOnTop(true);
            this.logoVideo.postDelayed(new VideoStartTask(this, "android.resource://" + getPackageName() + "/" + R.raw.logo_video), 400);
        } catch (Exception e) {
            e.printStackTrace();
            showVideoError();
            Logger.getInstance().error(e);
        }
    }

    final void onVideoFinished() {
        this.logoVideo.postDelayed(new SplashDelayTask(this), 500);
    }

    final void goToSplash() {
        // The video is hidden before the splash screen starts, and finish keeps this logo screen
        // out of the back stack.
        this.logoVideo.setVisibility(View.GONE);
        ActivityLauncher.startToSplashScreenActivity(this);
        finish();
    }
}
