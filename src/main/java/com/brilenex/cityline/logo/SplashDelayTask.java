/*
 * Fades the activity's logoVideo from fully visible to transparent over 300 ms, handing this task
 * to the listener that acts when the fade ends.
 */
package com.brilenex.cityline.logo;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Fades the logo video out; ExitAnimatorListener then opens the splash screen.
 */
class SplashDelayTask implements Runnable {
    final VideoLogoActivity activity;

    SplashDelayTask(VideoLogoActivity videoLogoActivity) {
        this.activity = videoLogoActivity;
    }

    public void run() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.activity.logoVideo, View.ALPHA, 1.0f, 0.0f);
        animator.setDuration(300);
        animator.addListener(new ExitAnimatorListener(this));
        animator.start();
    }
}
