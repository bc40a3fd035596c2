/*
 * Forwards the end of the logo video to the activity, which posts the next step 500 ms later.
 */
package com.brilenex.cityline.logo;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoLogoActivity activity;

    VideoCompletionListener(VideoLogoActivity videoLogoActivity) {
        this.activity = videoLogoActivity;
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.onVideoFinished();
    }
}
