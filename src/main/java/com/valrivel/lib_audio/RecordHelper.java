/*
 * States of a recording; PcmRecorder goes back to IDLE after STOP.
 */
package com.valrivel.lib_audio;

/**
 * 录音状态
 */
public class RecordHelper {

    public enum RecordState {
        IDLE, RECORDING, PAUSE, STOP
    }
}
