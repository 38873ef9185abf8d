/* Stand-in for the GSYVideoPlayer library (a video renderer), which no registry serves and which
 * can't play here: the helper that turns an activity with its player. The project only creates it;
 * it holds the two for the player's lifetime. */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private final StandardGSYVideoPlayer player;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
        this.player = player;
    }
}
