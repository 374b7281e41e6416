/*
 * Carries one list row as a raw data string plus an integer item type, which it reports through
 * MultiItemEntity so a multi-type list can tell its rows apart.
 */
package com.solrino.module_main.bean;

import com.valrivel.lib_widget.recyclerview.MultiItemEntity;

public class RVListItemBean implements MultiItemEntity {
    /**
     * Item type codes 1 to 7 for setItemType; none is 0, the int default that getItemType returns
     * if setItemType is never called.
     */
    public static final int Banner = 1;
    public static final int MenuHorizatial = 2;
    public static final int ShoukeBao = 3;
    public static final int RecomentResource_Type1 = 4;
    public static final int RecomentResource_Type2 = 5;
    public static final int RecomentResource_Type3 = 6;
    public static final int RecomentResource_Type4 = 7;


    int itemType;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    String dataJsonString;//数据原始字符串

    public String getDataJsonString() {
        return dataJsonString;
    }

    public void setDataJsonString(String dataJsonString) {
        this.dataJsonString = dataJsonString;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
