/*
 * Singleton front for one native method; the static block loads "native-lib" when the class is
 * first loaded, so a missing library fails before getInstance returns.
 */
package com.valrivel.lib_base.util;

public class NativeHelper {
    static{
        System.loadLibrary("native-lib");
    }
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance.
     */
    private static volatile NativeHelper instance = null;
    private NativeHelper(){};
    public static NativeHelper getInstance(){
        if(instance == null){
            synchronized (NativeHelper.class){
                if(instance == null){
                    instance = new NativeHelper();
                }
            }
        }
        return instance;
    }

    public native String stringFromJNI(String key);
}
