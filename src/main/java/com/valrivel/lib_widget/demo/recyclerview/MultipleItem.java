/*
 * Data entry for the multi-type grid demo. It holds a view type that the adapter uses to pick a
 * layout, a span size that the activity's grid lookup returns for the item, and optional text
 * shown only by text items.
 */
package com.valrivel.lib_widget.demo.recyclerview;

import com.valrivel.lib_widget.recyclerview.MultiItemEntity;

public class MultipleItem implements MultiItemEntity {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_IMG_TEXT = 3;
    /**
     * Same value as TYPE_IMG_TEXT (3), so entries made with either constant get the same layout
     * and binding branch.
     */
    public static final int TYPE_IMG_TEXT_ALT = 3;
    private int itemType;
    private int spanSize;
    private String text;
    /**
     * Stays 0 unless setColumn is called, because neither constructor sets it.
     */
    private int column;
    /**
     * Span values are counted in the demo grid's 4 columns: SMALL takes one quarter of a row,
     * MEDIUM half, and LARGE the whole row.
     */
    public static final int SPAN_SIZE_SMALL = 1;
    public static final int SPAN_SIZE_LARGE = 4;
    public static final int SPAN_SIZE_MEDIUM = 2;

    public MultipleItem(int itemType, int spanSize, String text) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.text = text;
    }
    /**
     * Leaves text null. It is used for image entries, whose binding never reads the text.
     */
    public MultipleItem(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
