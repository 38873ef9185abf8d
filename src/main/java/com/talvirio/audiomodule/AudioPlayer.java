/*
 * Plays one audio file through MediaPlayer on the music stream and reports each end of playback as
 * a VoicePlayStopEvent on the default EventBus. An end can be natural completion, a player error,
 * a failed start or an explicit stop. MsbAudio makes a new instance for every file and calls
 * startPlay, then stopPlay. isPlaying is set only by a successful start and cleared by stopPlay
 * or a failed start; natural completion runs stopPlay, which releases the player.
 */
package com.talvirio.audiomodule;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import java.io.File;

class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private String fileName;
    private boolean isPlaying;
    private MediaPlayer mPlayer;

    AudioPlayer(String fileName){
        this.fileName = fileName;
    }

    String getPlayFileName(){
        return fileName;
    }

    void startPlay() {
        run();
    }

    void run() {
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setOnErrorListener(this);
            mPlayer.setOnCompletionListener(this);
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setDataSource(fileName);
            // prepare() is synchronous, so startPlay blocks until the source is ready; a bad path
            // throws here, posts the stop event and leaves isPlaying false.
            mPlayer.prepare();
            mPlayer.start();
            isPlaying = true;
        } catch (Exception e) {
            e.printStackTrace();
            postEvent();
            isPlaying = false;
        }
    }

    boolean isStoped() {
        return !isPlaying;
    }

    void stopPlay() {
        // With no player nothing is posted, but the flag is still cleared; errors from stop or
        // release are swallowed and the event is posted anyway.
        if (mPlayer != null) {
            try {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            } catch (Exception ex) {
            }
            postEvent();
        }
        isPlaying = false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopPlay();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        postEvent();
        // Returning false makes MediaPlayer go on to call onCompletion, so one error posts the
        // stop event twice.
        return false;
    }

    private void postEvent(){
        if(!TextUtils.isEmpty(fileName)){
            try {
                // The event carries only the last path segment, e.g. "dir/rec1.m4a" gives
                // "rec1.m4a"; a null or empty name posts nothing.
                String[] arr = fileName.split(File.separator);
                String step = arr[arr.length-1];
                EventBus.getDefault().post(new VoicePlayStopEvent(step));
            }catch (Exception e){}
        }
    }

}
