/*
 * Single entry point that runs either recording or playback and keeps a coarse status code. Each
 * start call builds a fresh AudioRecorder or AudioPlayer for the given path and sets the status.
 * Each stop call stops that worker if it is still active and resets the status to STOPPED.
 */
package com.talvirio.audiomodule;

public class MsbAudio {
    /**
     * 停止状态
     */
    public static final int STOPPED = 0;
    /**
     * 录音状态
     */
    public static final int RECORDING = 1;
    /**
     * 播放状态
     */
    public static final int PLAYING = 2;
    public static final int PAUSED = 3;
    /**
     * Created on the first getInstance call, with no locking.
     */
    private static MsbAudio instance = null;
    private int status = STOPPED;
    //以下播放模块
    private AudioPlayer splayer = null;
    //录音模块
    private AudioRecorder recorderInstance = null;

    private MsbAudio() {
    }

    /**
     * MsbAudio是单例模式
     *
     * @return insrance
     */
    public static MsbAudio getInstance() {
        if (instance == null) {
            instance = new MsbAudio();
        }
        return instance;
    }

    /**
     * 获取音频操作（录音或播放）状态
     *
     * @return 音频操作状态
     */
    public int getStatus() {
        // Status is corrected lazily. For example, startPlay with an unreadable path leaves the
        // player stopped, so the next call returns STOPPED, not PLAYING.
        if(status==PLAYING && splayer.isStoped()){
            status = STOPPED;
        }
        return status;
    }

    /**
     * 开始录音
     * 录音文件路径由fileName参数指定
     *
     * @param fileName 录音文件路径
     */
    public void startRecorder(String fileName) {
        if (recorderInstance != null && recorderInstance.isRecording()) {
            recorderInstance.stopRecord();
        }
        recorderInstance = new AudioRecorder(fileName);
        recorderInstance.startRecord();
        status = RECORDING;
    }

    public void stopRecorder() {
        if (recorderInstance != null) {
            if (recorderInstance.isRecording()) {
                recorderInstance.stopRecord();
            }
        }
        // Reset whatever the previous status was, including PLAYING.
        status = STOPPED;
    }

    /**
     * 开始播放
     *
     * @param fileName 播放文件路径
     */
    public void startPlay(String fileName) {
        if (splayer != null && !splayer.isStoped()) {
            splayer.stopPlay();
        }
        splayer = new AudioPlayer(fileName);
        splayer.startPlay();
        status = PLAYING;
    }

    public void stopPlay() {
        if (splayer != null) {
            if (!splayer.isStoped()) {
                splayer.stopPlay();
            }
        }
        status = STOPPED;
    }

    public String getPlayFileName(){
        // Null until startPlay has been called once; after that, the path of the latest player.
        return splayer!=null?splayer.getPlayFileName():null;
    }

}
