/*
 * Plays a recorded live session. startActivity puts a cover url, video url and title into the
 * intent. onCreate builds the screen in code inside linear_root: an optional cover image on top,
 * then a player that fills the rest and starts playback at once. The pause, resume and destroy
 * callbacks forward to that player, which is released last.
 */
package com.alreto.www.zhihuijiaoyu.module.school.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 看直播回放
 */
public class VodModeActivity extends BaseActivity {
    @BindView(R.id.linear_root)
    LinearLayout linearRoot;
    private StandardGSYVideoPlayer player;

    public static void startActivity(Context context, String coverUrl, String url, String title) {
        Intent intent = new Intent(context, VodModeActivity.class);
        intent.putExtra("coverUrl", coverUrl);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_mode);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        String coverUrl = getIntent().getStringExtra("coverUrl");
        // Without a coverUrl no image view is added, and the player takes the whole root.
        if (coverUrl != null) {
            ImageView cover = new ImageView(this);
            cover.setAdjustViewBounds(true);
            Glide.with(this).load(coverUrl).into(cover);
            linearRoot.addView(cover, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        player = new StandardGSYVideoPlayer(this);
        // Zero height with weight 1 makes the player take whatever height the cover leaves.
        linearRoot.addView(player, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        player.setUp(getIntent().getStringExtra("url"), true, title);
        player.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the video with the activity stops playback while the screen is hidden; onResume
        // continues it.
        player.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released in onDestroy, after the activity's own teardown.
        player.release();
    }
}
