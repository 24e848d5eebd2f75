/*
 * Holds one NEWS row for NewsDao. The constructor takes fields in column order, as
 * NewsDao.readEntity passes them, and the setters let NewsDao refill an instance or set its id
 * after insert.
 */
package com.ralnoto.greendao.entity;

import java.util.Date;

/**
 * Entity of table NEWS, read and written by com.ralnoto.greendao.NewsDao.
 */
public class News {

    /**
     * Null marks an object NewsDao has not inserted; updateKeyAfterInsert fills it.
     */
    private Long id;
    /**
     * Primitive, so it defaults to 0 and NewsDao always writes it.
     */
    private long newsId;
    private String imageUrl;
    private String title;
    private String time;
    private String url;
    /**
     * Stored by NewsDao as getTime() milliseconds.
     */
    private Date orderKey;

    public News(Long id, long newsId, String imageUrl, String title, String time, String url, Date orderKey) {
        this.id = id;
        this.newsId = newsId;
        this.imageUrl = imageUrl;
        this.title = title;
        this.time = time;
        this.url = url;
        this.orderKey = orderKey;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getNewsId() {
        return this.newsId;
    }

    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Date getOrderKey() {
        return this.orderKey;
    }

    public void setOrderKey(Date orderKey) {
        this.orderKey = orderKey;
    }
}
