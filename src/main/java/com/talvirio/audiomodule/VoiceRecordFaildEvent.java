/*
 * Field-less EventBus message posted when recorder setup fails or the recorder reports an error.
 */
package com.talvirio.audiomodule;

public class VoiceRecordFaildEvent {
    //无参数
}
