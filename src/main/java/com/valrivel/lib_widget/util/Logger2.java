package com.valrivel.lib_widget.util;

/**
 * <pre>
 *     desc   : 日志工具类
 * </pre>
 */
public class Logger2 {

    //日志输出，当前为空实现
    public static void log(String info) {
    }

}
