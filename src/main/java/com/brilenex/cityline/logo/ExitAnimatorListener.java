/*
 * Opens the splash screen when the exit animation either ends or is cancelled, so the hand-off
 * happens both ways; it reaches the activity through its SplashDelayTask.
 */
package com.brilenex.cityline.logo;

import android.animation.Animator;

class ExitAnimatorListener implements Animator.AnimatorListener {
    final SplashDelayTask task;

    ExitAnimatorListener(SplashDelayTask splashDelayTask) {
        this.task = splashDelayTask;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        this.task.activity.goToSplash();
    }

    public void onAnimationCancel(Animator animator) {
        this.task.activity.goToSplash();
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
