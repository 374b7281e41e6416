/*
 * Holds one stored message row. key and value are fixed when the object is built and have no
 * setters, while timestamp and hits stay 0 until set.
 */
package com.valrivel.lib_db.entity;

/**
 * Row of table ParentMsg. Columns: timestamp=msgId, key=msgText, value=sendTime, hits=sendState.
 */
public class Snapshot {
    private long timestamp;
    private String key;
    private long value;
    private int hits;

    /**
     * The only constructor, so every instance starts with a key and a value.
     */
    public Snapshot(String key, long value) {
        this.key = key;
        this.value = value;
    }

    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public String getKey() { return key; }
    public long getValue() { return value; }
    public int getHits() { return hits; }
    public void setHits(int hits) { this.hits = hits; }
}
