/*
 * Holds one contact row as plain mutable fields and exposes most of them under a second name, so
 * both getter sets read and write the same storage. Sorting a list of Person objects uses
 * compareTo, which looks only at the pinyin field.
 */
package com.valrivel.lib_db.entity;

/**
 * Row of table ContactStudent (a student with parents as JSON). The contact screens use the
 * second set of names below for the same columns.
 */
public class Person implements Comparable<Person> {
    /**
     * Shared by getUsername and getName, so setting either one overwrites the value the other
     * returns.
     */
    private String username;
    private String realName;
    private String realNameStr;
    private String pinyin;
    private String quanpin;
    private String phone;
    private String orgId;
    private char firstChar;
    private String userType;
    private String userTypeName;
    private String parentOrgUserList;

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getRealName() { return realName; }
    public void setRealName(String realName) { this.realName = realName; }
    public String getRealNameStr() { return realNameStr; }
    public void setRealNameStr(String realNameStr) { this.realNameStr = realNameStr; }
    public String getPinyin() { return pinyin; }
    public void setPinyin(String pinyin) { this.pinyin = pinyin; }
    public String getQuanpin() { return quanpin; }
    public void setQuanpin(String quanpin) { this.quanpin = quanpin; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getOrgId() { return orgId; }
    public void setOrgId(String orgId) { this.orgId = orgId; }
    public char getFirstChar() { return firstChar; }
    public void setFirstChar(char firstChar) { this.firstChar = firstChar; }
    public String getUserType() { return userType; }
    public void setUserType(String userType) { this.userType = userType; }
    public String getUserTypeName() { return userTypeName; }
    public void setUserTypeName(String userTypeName) { this.userTypeName = userTypeName; }
    public String getParentOrgUserList() { return parentOrgUserList; }
    public void setParentOrgUserList(String parentOrgUserList) { this.parentOrgUserList = parentOrgUserList; }

    // names used by the contact screens
    public String getName() { return username; }
    public void setName(String name) { this.username = name; }
    /**
     * Each alias below reads and writes a field of the first set: position is phone, department is
     * orgId, initial is firstChar, avatar is userType, remark is userTypeName, alias is
     * parentOrgUserList, sortKey is pinyin and company is quanpin.
     */
    public String getPosition() { return phone; }
    public void setPosition(String position) { this.phone = position; }
    public String getDepartment() { return orgId; }
    public void setDepartment(String department) { this.orgId = department; }
    public char getInitial() { return firstChar; }
    public void setInitial(char initial) { this.firstChar = initial; }
    public String getAvatar() { return userType; }
    public void setAvatar(String avatar) { this.userType = avatar; }
    public String getRemark() { return userTypeName; }
    public void setRemark(String remark) { this.userTypeName = remark; }
    public String getAlias() { return parentOrgUserList; }
    public void setAlias(String alias) { this.parentOrgUserList = alias; }
    /**
     * setSortKey changes the same pinyin value that compareTo sorts on.
     */
    public String getSortKey() { return pinyin; }
    public void setSortKey(String sortKey) { this.pinyin = sortKey; }
    public String getCompany() { return quanpin; }
    public void setCompany(String company) { this.quanpin = company; }

    /**
     * Orders by pinyin; rows without pinyin come first.
     */
    @Override
    public int compareTo(Person o) {
        // A null pinyin becomes "", which compares below any non-empty string, so such rows sort
        // first, and two null rows compare as equal.
        String a = pinyin == null ? "" : pinyin;
        String b = o.pinyin == null ? "" : o.pinyin;
        // Case is ignored, so "Zhang" against "zhang" gives 0 and "li" against "Wang" gives a
        // negative result. A result of 0 does not mean equals() is true, because this class does
        // not override equals.
        return a.compareToIgnoreCase(b);
    }
}
