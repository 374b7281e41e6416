/*
 * Builds fixed sample lists for the RecyclerView demos: ten plain named items for the simple
 * adapter, and twenty-five typed items with grid span sizes for the multi-type adapter.
 */
package com.valrivel.lib_widget.demo.recyclerview;

import java.util.ArrayList;
import java.util.List;

public class DataFactory {
    public static List<SimpleItem> createTextItems(){
        List<SimpleItem> items = new ArrayList<>();
        // Produces exactly 10 items, numbered 0 to 9.
        for (int i=0;i<10;i++){
            SimpleItem item = new SimpleItem();
            item.setName("张三："+i);
            items.add(item);
        }
        return items;
    }

    public static List<MultipleItem> createMultiItems(){
        List<MultipleItem> items = new ArrayList<>();
        // i runs from 0 to 4, giving five rounds of five items, or 25 in total. Each round's spans
        // are 1+3, 4, and 2+2, which adds up to 12, or three full rows in a 4-column grid.
        for (int i = 0; i <= 4; i++) {
            items.add(new MultipleItem(MultipleItem.TYPE_IMAGE,MultipleItem.SPAN_SIZE_SMALL));
            // The span 3 is written as a literal, so together with the span-1 image it fills one
            // 4-column row.
            items.add(new MultipleItem(MultipleItem.TYPE_TEXT,3,"3列"));

            items.add(new MultipleItem(MultipleItem.TYPE_IMG_TEXT,MultipleItem.SPAN_SIZE_LARGE));
            items.add(new MultipleItem(MultipleItem.TYPE_IMG_TEXT,MultipleItem.SPAN_SIZE_MEDIUM));
            items.add(new MultipleItem(MultipleItem.TYPE_IMG_TEXT,MultipleItem.SPAN_SIZE_MEDIUM));
        }
        return items;
    }
}
