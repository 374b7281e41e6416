package com.valrivel.autosize.internal;

/**
 * 实现此接口的 Activity / Fragment 不做适配，使用系统原始的 density
 */
public interface CancelAdapt {
}
