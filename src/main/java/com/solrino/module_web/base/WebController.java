/*
 * Puts one web view behind a shared set of page operations that subclasses implement. The base
 * class itself keeps the native message names the page subscribed to, and it turns a function name
 * plus arguments into a javascript: string for evaluateJavascript. dispatchNativeMessage sends a
 * message only after addSubscribedEvents has registered its name.
 */
package com.solrino.module_web.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class WebController {

    public abstract void openPage(Context context, Bundle bundle);//打开页面

    public abstract void evaluateJavascript(String str);//执行js

    public abstract void requestDisallowIntercept(boolean intercept);//请求父布局不拦截触摸事件

    public abstract void addJsInterface(Object object, String name);//添加js的interface

    public abstract void loadUrl(String url);//加载地址

    public abstract void loadUrl(String url, Map<String, String> header);//加载地址

    public abstract void goBackOrReload();//返回或重新加载

    public abstract void setFullScreenMode(int mode);//设置全屏模式

    public abstract View getContentView();

    /*js订阅的原生消息名*/
    Set<String> subscribedEvents = new HashSet<>();


    /**
     * js订阅了该消息时，通过onUxNativeMessage通知js。
     *
     * @param target  消息名。
     * @param message 消息内容。
     */
    public void dispatchNativeMessage(String target, String message) {
        // Empty, null and unsubscribed names are dropped. A subscribed page_resume with message ""
        // builds onUxNativeMessage('page_resume',''); with a null message, the trailing null is
        // left out.
        if (!TextUtils.isEmpty(target) && subscribedEvents.contains(target)) {
            callJs("onUxNativeMessage", target, message);
        }
    }

    /**
     * 添加以逗号分隔的订阅消息名
     * @param str
     */
    public void addSubscribedEvents(String str) {
        // Names are not trimmed, so "a, b" registers "a" and " b". Repeats collapse in the set,
        // ",," registers nothing, and a null string throws.
        String[] mStrings = str.split(",");
        if (mStrings.length > 0) {
            for (String s : mStrings) {
                subscribedEvents.add(s);
            }
        }
    }


    /**
     * Example: callJs("f", 1, "it's") builds javascript:f(1,'it\'s'), a line break becomes \n;
     * callJs("f", "a", null, 2) builds javascript:f('a',null,2), and trailing nulls are left out.
     */
    public void callJs(String str, Object... objects) {
        StringBuilder builder = new StringBuilder();
        //首先添加“javascript:”到开头来表示将要执行JS脚本
        builder.append("javascript:");
        //随后添加JS函数名 + "(" 来确定要调用的函数
        builder.append(str).append("(");
        //末尾的null值忽略
        int count = objects.length;
        // For example, callJs("f", 1, null, null) drops both nulls and builds javascript:f(1);
        // all-null arguments give f().
        while (count > 0 && objects[count - 1] == null) {
            count--;
        }
        for (int i = 0; i < count;i++){
            //中间的null值写为null，保持参数位置
            if (objects[i] == null){
                builder.append("null");
            }
            //Integer参数直接写入
            else if (objects[i] instanceof Integer){
                // Only Integer is written bare. Other numbers and booleans are quoted, so 2L
                // becomes '2' and true becomes 'true'.
                builder.append(objects[i]);
            }
            else {
                //其他参数转义后放在单引号中
                builder.append("'").append(String.valueOf(objects[i]).replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n")).append("'");
            }
            //不是最后一个参数时加入“,”分隔符
            if (i < count - 1){
                builder.append(",");
            }
        }
        builder.append(")");
        evaluateJavascript(builder.toString());
    }
}
