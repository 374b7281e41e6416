/*
 * Callback that receives recorded audio bytes through onData, as an array.
 */
package com.valrivel.lib_audio.listener;

public interface AudioDataListener {
    /**
     * 实时的录音数据
     */
    void onData(byte[] data);
}
