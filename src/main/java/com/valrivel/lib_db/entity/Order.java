/*
 * Holds one IMConversation row for ConversationDaoImpl, which binds its seven fields in a fixed
 * order and fills them back from a cursor. Five fields also have a second accessor name, and both
 * names read and write the same field.
 */
package com.valrivel.lib_db.entity;

/**
 * Row of table IMConversation (one chat conversation). Columns: orderId=conversation_id,
 * customerName=sender_id, phone=sender_realName, address=text, createdAt=tiem_stamp,
 * note=sender_phone, quantity=sendState. ChatMsgSync uses the second set of names below.
 */
public class Order {
    private String orderId;
    private String customerName;
    private String phone;
    private String address;
    private long createdAt;
    /**
     * note and quantity have no second name; only their own getters and setters reach them.
     */
    private String note;
    /**
     * Read back with getInt from sendState and written with bindLong; no range is checked.
     */
    private int quantity;

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getCustomerName() { return customerName; }
    public void setCustomerName(String customerName) { this.customerName = customerName; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public long getCreatedAt() { return createdAt; }
    public void setCreatedAt(long createdAt) { this.createdAt = createdAt; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }

    // names used by ChatMsgSync
    public String getSessionId() { return orderId; }
    /**
     * setSessionId replaces orderId, which the DAO uses as the key for update and delete. Example:
     * setSessionId("c9") makes getOrderId() return "c9", so a later delete removes the c9 row.
     */
    public void setSessionId(String sessionId) { this.orderId = sessionId; }
    public String getSenderAccount() { return customerName; }
    public void setSenderAccount(String senderAccount) { this.customerName = senderAccount; }
    public String getSenderName() { return phone; }
    public void setSenderName(String senderName) { this.phone = senderName; }
    public String getLastMessage() { return address; }
    public void setLastMessage(String lastMessage) { this.address = lastMessage; }
    public long getTime() { return createdAt; }
    public void setTime(long time) { this.createdAt = time; }
}
