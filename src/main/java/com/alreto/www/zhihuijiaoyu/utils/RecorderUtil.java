package com.alreto.www.zhihuijiaoyu.utils;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;

/**
 * 录音工具：录成AMR文件，录音时按音量刷新话筒图片的level
 */
public class RecorderUtil {
    private static final int MIC_REFRESH = 100;
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private long timeInterval;
    private ImageView micView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable micUpdater = new Runnable() {
        @Override
        public void run() {
            if (recorder != null && micView != null) {
                int level;
                try {
                    level = recorder.getMaxAmplitude() * 10 / 32768;
                } catch (RuntimeException e) {
                    level = 0;
                }
                micView.setImageLevel(level);
                handler.postDelayed(this, MIC_REFRESH);
            }
        }
    };

    public RecorderUtil() {
        filePath = new File(FileUtil.getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
    }

    /**
     * 开始录音；失败时返回false
     */
    public boolean startRecording() {
        stopRecording();
        filePath = new File(FileUtil.getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
            return true;
        } catch (Exception e) {
            release();
            return false;
        }
    }

    /**
     * 停止录音，记下时长
     */
    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            new File(filePath).delete();
        }
        timeInterval = (System.currentTimeMillis() - startTime) / 1000;
        release();
    }

    private void release() {
        handler.removeCallbacks(micUpdater);
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        micView = null;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * 录音时长（秒）
     */
    public long getTimeInterval() {
        return timeInterval;
    }

    /**
     * 按当前音量刷新话筒图片，直到录音停止
     */
    public void updateMicStatus(ImageView view) {
        micView = view;
        handler.removeCallbacks(micUpdater);
        handler.post(micUpdater);
    }
}
