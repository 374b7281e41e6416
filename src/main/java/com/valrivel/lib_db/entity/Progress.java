/*
 * Plain mutable holder for one stored row, with its four fields mapped to the columns listed below
 * and no checks. The ints start at 0 and updatedAt at 0L until they are set.
 */
package com.valrivel.lib_db.entity;

/**
 * Row of table BusinessPop. Columns: name=pop_id, page=countTime, total=interval,
 * updatedAt=lastShowTime.
 */
public class Progress {
    private String name;
    private int page;
    private int total;
    private long updatedAt;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getPage() { return page; }
    public void setPage(int page) { this.page = page; }
    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
    public long getUpdatedAt() { return updatedAt; }
    public void setUpdatedAt(long updatedAt) { this.updatedAt = updatedAt; }
}
