/*
 * Callbacks TitleBar makes when its left, title or right text views are clicked.
 */
package com.valrivel.lib_widget.titlebar;

import android.view.View;

public interface TitleBarListener {

    void onLeftClick(View leftView);
    
    void onTitleClick(View titleView);
    
    void onRightClick(View rightView);
}
