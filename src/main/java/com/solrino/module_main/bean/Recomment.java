/*
 * Holds one recommended resource as plain string fields: title, type name, format mark, date,
 * publisher, download count, description, image and a type title and icon. Unlike a stored type,
 * its item type is derived on every call from the RFormatMark string, so setting that mark is what
 * decides which of seven kinds a list treats the entry as.
 */
package com.solrino.module_main.bean;

import com.valrivel.lib_widget.recyclerview.MultiItemEntity;

public class Recomment implements MultiItemEntity {
    /**
     * Item type codes returned by getItemType, one for each recognised RFormatMark value, numbered
     * 1 to 7.
     */
    public static final int Type_ACTIVITY = 1;
    public static final int Type_SPECIAL = 2;
    public static final int Type_Docs = 3;
    public static final int Type_Electric = 4;
    public static final int Type_Mp4 = 5;
    public static final int Type_JPG = 6;
    public static final int Type_PPT = 7;

    /**
     * Static accessor that returns the constant Type_Electric, 4, whatever the instance state.
     */
    public static int getType_Electric() {
        return Type_Electric;
    }

    /**
     * Read by getItemType to pick the row kind, so it needs a value before the entry is shown.
     */
    String RTypecodeName;
    String RFormatMark;

    public String getRFormatMark() {
        return RFormatMark;
    }

    public void setRFormatMark(String RFormatMark) {
        this.RFormatMark = RFormatMark;
    }

    public String getRTitle() {
        return RTitle;
    }

    public void setRTitle(String RTitle) {
        this.RTitle = RTitle;
    }

    public String getRTypecodeName() {
        return RTypecodeName;
    }

    public void setRTypecodeName(String RTypecodeName) {
        this.RTypecodeName = RTypecodeName;
    }

    public String getRCreatedate() {
        return RCreatedate;
    }

    public void setRCreatedate(String RCreatedate) {
        this.RCreatedate = RCreatedate;
    }

    String RCreatedate;

    /**
     * Two independent strings declared together; neither is used by getItemType.
     */
    String typeTitle, typeIcon;

    public String getTypeTitle() {
        return typeTitle;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }


    String RTitle;
    String RPublisher;
    /**
     * Kept as a string, not a number, so it is passed through unparsed.
     */
    String downNumber;
    String imagePic;

    public String getRPublisher() {
        return RPublisher;
    }

    public void setRPublisher(String RPublisher) {
        this.RPublisher = RPublisher;
    }

    public String getDownNumber() {
        return downNumber;
    }

    public void setDownNumber(String downNumber) {
        this.downNumber = downNumber;
    }

    String RDesc;

    public String getRDesc() {
        return RDesc;
    }

    public void setRDesc(String RDesc) {
        this.RDesc = RDesc;
    }

    public String getImagePic() {
        return imagePic;
    }

    public void setImagePic(String imagePic) {
        this.imagePic = imagePic;
    }

    /**
     * Matches RFormatMark exactly and case-sensitively, so "MP4" falls through while "mp4" gives
     * 5; a null mark throws NullPointerException because equals is called on it.
     */
    @Override
    public int getItemType() {
        if (getRFormatMark().equals("activity")) {
            return Type_ACTIVITY;
        } else if (getRFormatMark().equals("special")) {
            return Type_SPECIAL;
        } else if (getRFormatMark().equals("docx")) {
            return Type_Docs;
        } else if (getRFormatMark().equals("dzjc")) {
            return Type_Electric;
        } else if (getRFormatMark().equals("mp4")) {
            return Type_Mp4;
        } else if (getRFormatMark().equals("jpg")) {
            return Type_JPG;
        } else if (getRFormatMark().equals("ppt")) {
            return Type_PPT;
        }
        // Any unlisted mark, including an empty string, ends here with 0, which matches none of
        // the named constants.
        return 0;
    }
}
