/*
 * Runs later to point the activity's logoVideo at the given URI string and start playback; the
 * string is parsed only when the task runs.
 */
package com.brilenex.cityline.logo;

import android.net.Uri;

/**
 * Sets the logo video's URI and starts it.
 */
class VideoStartTask implements Runnable {
    final VideoLogoActivity activity;
    private final String uri;

    VideoStartTask(VideoLogoActivity videoLogoActivity, String uri) {
        this.activity = videoLogoActivity;
        this.uri = uri;
    }

    public void run() {
        this.activity.logoVideo.setVideoURI(Uri.parse(this.uri));
        this.activity.logoVideo.start();
    }
}
