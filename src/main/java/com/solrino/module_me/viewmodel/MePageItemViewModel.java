/*
 * Per-item view model for a list entry built from a ViewChildDataBean; the item id decides whether
 * the entry is selectable and which hint it shows.
 */
package com.solrino.module_me.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.valrivel.lib_base.bean.ViewChildDataBean;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;

public class MePageItemViewModel extends BaseViewModel {
    private ViewChildDataBean item;

    public MePageItemViewModel(@NonNull Application application, ViewChildDataBean dataBean) {
        super(application);
        this.item = dataBean;
    }

    /**
     * Ids "1", "2" and "3" are selectable. The id must be non-null, because equals is called on
     * it.
     */
    public boolean isSelectable() {
        String id = item.getId();
        if (id.equals("1") || id.equals("2") || id.equals("3")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Id "1" asks the user to choose a school and "2" a class. Id "3" returns the literal "99",
     * and any other id an empty string.
     */
    public String getHintText() {
        String id = item.getId();
        if (id.equals("1")) {
            return "请选择学校";
        } else if (id.equals("2")) {
            return "请选择班级";
        } else if (id.equals("3")) {
            return "99";
        } else {
            return "";
        }
    }
}
