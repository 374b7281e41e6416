/*
 * Holds one StaticApp row for StaticAppDaoImpl, which copies every field into the table on write
 * and out of it on read. The class is plain fields with matching getters and setters and no logic,
 * so unset Strings stay null and numbers stay 0.
 */
package com.valrivel.lib_db.entity;

/**
 * Row of table StaticApp (one app-usage period, uploaded later). Columns: id=static_id,
 * title=jti, source=username, author=clientId, url=truename, createdAt=startTime,
 * updatedAt=endTime, readCount=onlineDuration (minutes), category=areaId, tags=orgId,
 * summary=classId, content=bizUsername, footer=bizRealname, remark=bizUsertype,
 * imageUrl=usertype, upload=upload.
 */
public class Article {
    /**
     * Defaults to 0 on a new Article, and the insert turns that 0 into an id chosen by SQLite;
     * after insert the object still holds 0 until the row is read back.
     */
    private long id;
    private String title;
    private String source;
    private String author;
    private String url;
    /**
     * The sort key of getSnapshot and getAll in StaticAppDaoImpl.
     */
    private long createdAt;
    private long updatedAt;
    /**
     * An int; the DAO writes it with bindLong and reads it with getInt.
     */
    private int readCount;
    private String category;
    private String tags;
    private String summary;
    private String content;
    private String footer;
    private String remark;
    private String imageUrl;
    /**
     * 0 marks a row still waiting: getSnapshot and count3 select only upload = 0, so any other
     * value removes the row from both.
     */
    private int upload;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public long getCreatedAt() { return createdAt; }
    public void setCreatedAt(long createdAt) { this.createdAt = createdAt; }
    public long getUpdatedAt() { return updatedAt; }
    public void setUpdatedAt(long updatedAt) { this.updatedAt = updatedAt; }
    public int getReadCount() { return readCount; }
    public void setReadCount(int readCount) { this.readCount = readCount; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getTags() { return tags; }
    public void setTags(String tags) { this.tags = tags; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getFooter() { return footer; }
    public void setFooter(String footer) { this.footer = footer; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public int getUpload() { return upload; }
    public void setUpload(int upload) { this.upload = upload; }
}
