package com.valrivel.lib_audio.mp3;

/**
 * mp3编码
 */

public class Mp3Encoder {

    static {
        // The native methods below resolve only after this library loads, so it loads once when
        // the class is first used.
        System.loadLibrary("mp3lame");
    }

    /**
     * 初始化
     * @param inSamplerate  采样率 采样率HZ，宽带lowband(通常是电话)为8000HZ，宽带widehand为16000HZ，电话品质:22050 Hz,音频CD质量的采样率:44100 Khz,录像机或DAT使用48 Khz
     * @param inChannel 声道数，1是单声道，2是双声道
     * @param outSamplerate 采样率
     * @param outBitrate    比特率。 比特率表示经过编码(压缩)后的音频数据每秒钟需要用多少个bit(硬盘或网络传输) 有基于VBR or ABR or CBR 有fixed or dynamic 指定值是多少会涉及librelame对这个参数解释。它是编码器在编码时要优先尽量满足的指标。但对于VBR和ABR这个参数就是平均编码的比特率。
     * @param quality 编码的音频主观质量。其实这个值肯定参与些比较复杂的运算。
     *                推算方法是通过mOutputSampleRate * mOutputBitrate/mNumChannels换算得到  因为是单声道所以这个：8000 * 8/1 值是64000
     *                0(最好,非常慢,不推荐)~9(最差但很快) 单声道时8000-32000是最好的
     */
    public static native void init(int inSamplerate, int inChannel, int outSamplerate, int outBitrate, int quality);

    /**
     * Same as init with quality fixed at 7, on the 0 (best, slowest) to 9 (fastest) scale
     * described for init.
     */
    public static void initDefault(int inSamplerate, int inChannel, int outSamplerate, int outBitrate) {
        // Quality 7 trades encoding quality for speed.
        init(inSamplerate, inChannel, outSamplerate, outBitrate, 7);
    }

    /**
     * 开始编码
     * @param bufferLeft    左声道数据
     * @param bufferRight   右声道数据，单通道时此参数传空
     * @param samples       左右声道数据的字节数组大小
     * @param mp3buf        编码生成后的mp3数据
     * @return  正值为编码后mp3字节大小， 0-空间不足，放弃编码，-1没有进行初始化
     */
    public static native int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf);

    /**
     * 刷新缓存数据
     * @param mp3buf    刷新生成后的mp3数据
     * @return  > 0 mp3数据大小
     *           -1 mp3buf大小不够
     *           -2 malloc失败
     *           -3 内部错误
     *           -4 psycho acoustic problems
     */
    public static native int flush(byte[] mp3buf);

    /**
     * 销毁操作，必须
     */
    public static native void close();
}
