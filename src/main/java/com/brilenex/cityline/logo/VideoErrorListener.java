/*
 * Turns a playback error into the activity's error fade. Returning true marks the error as
 * handled, so the completion listener is not called.
 */
package com.brilenex.cityline.logo;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoLogoActivity activity;

    VideoErrorListener(VideoLogoActivity videoLogoActivity) {
        this.activity = videoLogoActivity;
    }

    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        this.activity.showVideoError();
        return true;
    }
}
