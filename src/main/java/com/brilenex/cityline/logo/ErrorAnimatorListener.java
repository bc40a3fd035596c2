/*
 * Runs the error fade on the logo screen. The error image becomes visible when the fade-in starts,
 * so the alpha rise from 0 is seen, and the splash screen opens when the fade ends.
 */
package com.brilenex.cityline.logo;

import android.animation.Animator;
import android.view.View;

class ErrorAnimatorListener implements Animator.AnimatorListener {
    final VideoLogoActivity activity;

    ErrorAnimatorListener(VideoLogoActivity videoLogoActivity) {
        this.activity = videoLogoActivity;
    }

    public void onAnimationStart(Animator animator) {
        this.activity.errorView.setVisibility(View.VISIBLE);
    }

    public void onAnimationEnd(Animator animator) {
        this.activity.goToSplash();
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
