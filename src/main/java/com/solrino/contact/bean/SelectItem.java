/*
 * Wraps any object as a list row with a row type, an expanded flag, a check state and a visibility
 * flag, all of which change only through their setters. Equality and hashing follow the wrapped
 * Person's name, so two rows around Persons with equal names count as one entry in hash-based
 * collections.
 */
package com.solrino.contact.bean;

import com.valrivel.lib_db.entity.Person;
import com.valrivel.lib_widget.recyclerview.MultiItemEntity;

import java.util.Objects;

public class SelectItem<T> implements MultiItemEntity, Comparable<SelectItem> {

    public static final int Type_Org = 1;
    public static final int Type_Contact = 2;

    int itemType;
    boolean isExpanded;
    /**
     * Starts at -1, and visiable starts at false; setCheckState stores any int without checking
     * it.
     */
    int checkState = -1;
    boolean visiable = false;
    T t;

    public SelectItem(int itemType, T t) {
        this.itemType = itemType;
        this.t = t;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public boolean isVisiable() {
        return visiable;
    }

    public void setVisiable(boolean visiable) {
        this.visiable = visiable;
    }

    @Override
    public int getItemType() {
        // Only a stored itemType of 0 reports Type_Org; every other stored value reports
        // Type_Contact.
        if (itemType == 0) return Type_Org;
        return Type_Contact;
    }

    @Override
    public int compareTo(SelectItem o) {
        // Whenever this row wraps a Person, o's wrapped object is cast to Person; the method
        // returns 1 when both names are equal and 0 otherwise.
        if (getT() instanceof Person && ((Person) getT()).getName().equals(((Person) o.getT()).getName())) {
            return 1;
        }
        return 0;
    }

    @Override
    public int hashCode() {
        // The hash is based on the Person name, matching equals, and on the wrapped object
        // otherwise.
        if (t instanceof Person) return Objects.hash(((Person) t).getName());
        return Objects.hash(t);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        SelectItem selectItem = (SelectItem) obj;
        // Rows whose wrapped object is not a Person are equal only when they are the same
        // instance, which the first check catches.
        if (getT() instanceof Person) {
            if (selectItem.getT() instanceof Person) {
                return ((Person) getT()).getName().equals(((Person) selectItem.getT()).getName());
            }
        }
        return false;
    }
}
