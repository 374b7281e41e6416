/*
 * Holds one ContactOrg row as nine plain fields with matching getters and setters and no logic.
 * Any code that loads or saves it relies on the column pairing given in the class comment.
 */
package com.valrivel.lib_db.entity;

/**
 * Row of table ContactOrg (an organisation of the address book). Columns: name=orgId,
 * phone=orgName, email=parentOrgId, address=orgType, city=orgTypeName, zipCode=userType,
 * note=userTypeName, priority=userCount, avatar=dataVersion.
 */
public class Contact2 {
    private String name;
    private String phone;
    private String email;
    private String address;
    private String city;
    private String zipCode;
    private String note;
    /**
     * The only numeric field; a Contact2 built with new holds 0 here and null in every String
     * field until they are set.
     */
    private int priority;
    private String avatar;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getZipCode() { return zipCode; }
    public void setZipCode(String zipCode) { this.zipCode = zipCode; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
}
