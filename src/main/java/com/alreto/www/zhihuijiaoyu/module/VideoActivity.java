/*
 * Plays the video named by the "url" and "name" intent extras in a JCVideoPlayerStandard. Playback
 * and the accelerometer listener that drives automatic fullscreen are started in onResume and
 * stopped in onPause. onCreate must therefore create sensorManager and sensorEventListener before
 * those run. onDestroy clears the saved progress for this URL and releases the player, and back
 * presses go to the player first.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alreto.www.zhihuijiaoyu.R;
import com.zhy.autolayout.AutoLayoutActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoActivity extends AutoLayoutActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.videoplayer)
    JCVideoPlayerStandard videoplayer;
    private String url;
    private String[] path;
    SensorManager sensorManager;
    JCVideoPlayer.JCAutoFullscreenListener sensorEventListener;


    private String name;
    private String urls;

    @Override
    protected void onResume() {
        super.onResume();
        videoplayer.startVideo();
        // Registered on each resume and removed on each pause, so the listener is active only
        // while the screen is in front.
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorEventListener = new JCVideoPlayer.JCAutoFullscreenListener();
        initView();
        initData();
    }

    private void initView() {
    }

    private void initData() {
        name = getIntent().getStringExtra("name");
        url = getIntent().getStringExtra("url");
        Log.i("vedio info", name + url);
        // The 0 passed here is the player's screen-mode argument, and name is shown as the title.
        videoplayer.setUp(url
                , 0, name);
        // This is a static field, so the portrait sensor orientation applies to every
        // JCVideoPlayerStandard in the process, not just this one.
        JCVideoPlayerStandard.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayerStandard.releaseAllVideos();
        sensorManager.unregisterListener(sensorEventListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoplayer != null) {
            // Clearing the stored position means the same URL starts from the beginning the next
            // time it is opened.
            JCVideoPlayerStandard.clearSavedProgress(this, url);
            JCVideoPlayerStandard.releaseAllVideos();
            videoplayer.release();
            videoplayer = null;
        }
    }


    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // When JCVideoPlayer.backPress() returns true the press is treated as handled by the
        // player and the activity stays open; otherwise the normal back behaviour closes it.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }


}
