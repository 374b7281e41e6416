/*
 * Holds one contact user as the contact requests return it. Gson fills the package-private fields
 * by name, and the getters only read them. compareTo lets a list of users be sorted by pinyin for
 * the lettered contact list.
 */
package com.solrino.contact.bean;

import java.util.List;

/**
 * A user of the portal's contact APIs (org users, class students with their parents, search).
 * The field names are the JSON keys, which ContactViewModel also reads back from Gson output.
 */
public class ContactUser implements Comparable<ContactUser> {
    String username;
    String realName;
    String phone;
    String pinyin;
    String quanpin;
    String userType;
    String userTypeName;
    String headshipCode;
    String headshipName;
    /**
     * Holds the students' parents in the class student-parent reply. It is null when the key is
     * absent.
     */
    List<ContactUser> parentOrgUserList;

    public String getUsername() {
        return username;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getQuanpin() {
        return quanpin;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    public String getHeadshipCode() {
        return headshipCode;
    }

    public String getHeadshipName() {
        return headshipName;
    }

    public List<ContactUser> getParentOrgUserList() {
        return parentOrgUserList;
    }

    /**
     * Orders by pinyin; users without pinyin come first.
     */
    @Override
    public int compareTo(ContactUser o) {
        // A null pinyin becomes the empty string, which sorts before any non-empty one. That is
        // why users without pinyin come first.
        String a = pinyin == null ? "" : pinyin;
        String b = o.pinyin == null ? "" : o.pinyin;
        // Case is ignored: "li" sorts before "Zhang" because "li" is less than "zhang".
        return a.compareToIgnoreCase(b);
    }
}
