/*
 * EventBus message saying playback ended, carrying only the last segment of the played file's
 * path.
 */
package com.talvirio.audiomodule;

public class VoicePlayStopEvent{

    public String fileName;

    public VoicePlayStopEvent(String fileName){
        this.fileName = fileName;
    }
}
