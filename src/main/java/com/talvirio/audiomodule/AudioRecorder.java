/*
 * Records microphone audio to a file as mono AAC in an MPEG-4 container at 8000 Hz and 96000
 * bit/s. Setup or runtime failures are reported as VoiceRecordFaildEvent on the default EventBus.
 * startRecord and stopRecord drive the recorder directly, and setRecording and isRecording guard
 * the same flag with a mutex.
 */
package com.talvirio.audiomodule;

import android.media.MediaRecorder;
import android.util.Log;

import de.greenrobot.event.EventBus;

@SuppressWarnings("ResultOfMethodCallIgnored")
class AudioRecorder implements MediaRecorder.OnErrorListener {

    private String fileName;
    private final Object mutex = new Object();
    private boolean isRecording;
    private MediaRecorder mRecorder;
    /**
     * Passed to setAudioSamplingRate, so the file is recorded at 8000 samples per second.
     */
    private int sampleRateInHz = 8000;

    AudioRecorder(String fileName){
        this.fileName = fileName;
    }

    /**
     * MediaRecorder requires this order: source, then output format, then file and encoder
     * settings, then prepare, then start; calling them out of order throws and ends up in the
     * catch.
     */
    public void run() {
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setOnErrorListener(this);
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setOutputFile(fileName);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setAudioSamplingRate(sampleRateInHz);
            mRecorder.setAudioEncodingBitRate(96000);
            mRecorder.setAudioChannels(1);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            // No exception escapes; callers learn of the failure only through this event.
            EventBus.getDefault().post(new VoiceRecordFaildEvent());
            Log.e("record", "prepare() failed");
        }
    }

    void startRecord(){
        run();
        // Set even when run failed, so isRecording reports true and a later stopRecorder still
        // calls stopRecord, which handles a null recorder.
        isRecording = true;
    }

    void stopRecord(){
        if(mRecorder != null){
            MediaRecorder recorder = mRecorder;
            mRecorder = null;
            try {
                recorder.stop();
            }catch (Exception ex){
                EventBus.getDefault().post(new VoiceRecordFaildEvent());
                Log.e("record", "stop() failed");
            } finally {
                recorder.release();
            }
        }
        // Cleared without taking the mutex, unlike setRecording and isRecording.
        isRecording = false;
    }

    void setRecording(boolean isRecording) {
        synchronized (mutex) {
            this.isRecording = isRecording;
            if (this.isRecording) {
                // Wakes one thread waiting on mutex, and only when the flag turns true.
                mutex.notify();
            }
        }
    }

    boolean isRecording() {
        synchronized (mutex) {
            return isRecording;
        }
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        EventBus.getDefault().post(new VoiceRecordFaildEvent());
    }

}
