/*
 * One list row whose itemType tells which payload it holds: type 1 reads imConversation and type 2
 * reads commonItemData. unReadCount applies to both types. The setters fill a row one field at a
 * time, so a caller must set the payload that matches the type.
 */
package com.solrino.module_main.bean;

import com.valrivel.lib_base.bean.DynamicDataBean;
import com.valrivel.lib_db.entity.Order;
import com.valrivel.lib_widget.recyclerview.MultiItemEntity;

/**
 * A row of the message tab: type 1 an IM conversation, type 2 a configured module (hdxx_list entry).
 */
public class ConversationItem implements MultiItemEntity {
    int itemType;
    int unReadCount;
    Order imConversation;
    DynamicDataBean.Data commonItemData;

    /**
     * The value the multi-type adapter uses to pick the row's layout.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public Order getImConversation() {
        return imConversation;
    }

    public void setImConversation(Order imConversation) {
        this.imConversation = imConversation;
    }

    public DynamicDataBean.Data getCommonItemData() {
        return commonItemData;
    }

    public void setCommonItemData(DynamicDataBean.Data commonItemData) {
        this.commonItemData = commonItemData;
    }
}
