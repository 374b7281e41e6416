/*
 * Groups one result as a message and result string, three integer counts, one ClassHour and a list
 * of ResItemInfo entries. The two nested types are static, so they can be created on their own,
 * without an outer Shoukebao instance. Every member is a plain field with a getter and setter;
 * nothing is computed or checked, so any field left unset reads back as null for objects and 0 for
 * ints.
 */
package com.solrino.module_main.bean;

import java.util.List;

public class Shoukebao {
    /**
     * Both strings are stored as given; nothing here interprets result as a status.
     */
    String msg, result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Stays null until setClassHour is called, so callers must check it before reading its fields.
     */
    ClassHour classHour;

    public ClassHour getClassHour() {
        return classHour;
    }

    public void setClassHour(ClassHour classHour) {
        this.classHour = classHour;
    }

    /**
     * Three separate counts declared on one line; they are never compared to linkedResList's size,
     * so they can disagree with it.
     */
    int linkResCount, citedLinkResCount, shareTeacherCount;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getLinkResCount() {
        return linkResCount;
    }

    public void setLinkResCount(int linkResCount) {
        this.linkResCount = linkResCount;
    }

    public int getCitedLinkResCount() {
        return citedLinkResCount;
    }

    public void setCitedLinkResCount(int citedLinkResCount) {
        this.citedLinkResCount = citedLinkResCount;
    }

    public int getShareTeacherCount() {
        return shareTeacherCount;
    }

    public void setShareTeacherCount(int shareTeacherCount) {
        this.shareTeacherCount = shareTeacherCount;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this object; null if
     * never set.
     */
    public List<ResItemInfo> getLinkedResList() {
        return linkedResList;
    }

    public void setLinkedResList(List<ResItemInfo> linkedResList) {
        this.linkedResList = linkedResList;
    }

    List<ResItemInfo> linkedResList;

    /**
     * Describes one linked resource: title, description, icon type and title, upload date as a
     * string, and a download count.
     */
    public static class ResItemInfo {
        String destTitle, destDesc, iconType, iconTitle, uploadDate;
        /**
         * An int, unlike the string download count used elsewhere in the package.
         */
        int downloadNum;

        public String getDestTitle() {
            return destTitle;
        }

        public void setDestTitle(String destTitle) {
            this.destTitle = destTitle;
        }

        public String getDestDesc() {
            return destDesc;
        }

        public void setDestDesc(String destDesc) {
            this.destDesc = destDesc;
        }

        public String getIconType() {
            return iconType;
        }

        public void setIconType(String iconType) {
            this.iconType = iconType;
        }

        public String getIconTitle() {
            return iconTitle;
        }

        public void setIconTitle(String iconTitle) {
            this.iconTitle = iconTitle;
        }

        public int getDownloadNum() {
            return downloadNum;
        }

        public void setDownloadNum(int downloadNum) {
            this.downloadNum = downloadNum;
        }

        public String getUploadDate() {
            return uploadDate;
        }

        public void setUploadDate(String uploadDate) {
            this.uploadDate = uploadDate;
        }


    }

    /**
     * Describes one class period with string id, name, ksId and type, two int codes and a user
     * name.
     */
    public static class ClassHour {
        String id, name, ksId, type;
        /**
         * Both default to 0 when unset, which a reader cannot tell apart from a real 0.
         */
        int sortNum, sysType;
        String userName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getKsId() {
            return ksId;
        }

        public void setKsId(String ksId) {
            this.ksId = ksId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getSortNum() {
            return sortNum;
        }

        public void setSortNum(int sortNum) {
            this.sortNum = sortNum;
        }

        public int getSysType() {
            return sysType;
        }

        public void setSysType(int sysType) {
            this.sysType = sysType;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
