/*
 * Callback that receives recorded audio in chunks, each as a byte array.
 */
package com.valrivel.lib_audio.listener;

public interface AudioChunkListener {
    /**
     * 实时的录音数据
     */
    void onChunk(byte[] data);
}
