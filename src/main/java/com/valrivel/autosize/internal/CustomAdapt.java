package com.valrivel.autosize.internal;

/**
 * 实现此接口的 Activity / Fragment 按自己给出的设计图尺寸适配，而不是全局的设计图尺寸
 */
public interface CustomAdapt {

    /**
     * @return true 按宽度适配，false 按高度适配
     */
    boolean isBaseOnWidth();

    /**
     * @return 设计图上对应边的总长度，单位 dp
     */
    float getSizeInDp();
}
