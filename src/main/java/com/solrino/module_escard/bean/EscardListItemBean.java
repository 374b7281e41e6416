/*
 * Holds the parsed function list. mineMainPage is a list of sections, and each section is a list
 * of items with a title, icon name, type and content.
 */
package com.solrino.module_escard.bean;

import com.valrivel.utils.Utils;

import java.util.List;

/**
 * The card's function list (assets/electricStudentCard.json): sections of items, each opened by
 * its content URL.
 */
public class EscardListItemBean {
    private List<List<ItemData>> mineMainPage;

    public List<List<ItemData>> getMineMainPage() {
        return mineMainPage;
    }

    public static class ItemData {
        private String title;
        /**
         * Drawable name; getLeftIcon gives its resource id.
         */
        private String leftIcon;
        private String type;
        private String content;

        public String getTitle() {
            return title;
        }

        /**
         * Looked up again on every call. Returns 0 when no drawable has that name.
         */
        public int getLeftIcon() {
            return Utils.getApp().getResources().getIdentifier(leftIcon, "drawable", Utils.getApp().getPackageName());
        }

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }
    }
}
