/*
 * Item contract that gives the view type selecting the row layout.
 */
package com.valrivel.lib_widget.recyclerview;

/**
 * A list item that tells BaseMultiItemQuickAdapter which of its layouts to use.
 */
public interface MultiItemEntity {

    int getItemType();
}
