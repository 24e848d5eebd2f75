/*
 * Holds one TRANSACTION_NEWS row for TransactionNewsDao. The constructor's argument order is the
 * column order readEntity uses, and the setters let the DAO refill an instance and set its id.
 */
package com.ralnoto.greendao.entity;

import java.util.Date;

/**
 * Entity of table TRANSACTION_NEWS, read and written by com.ralnoto.greendao.TransactionNewsDao.
 */
public class TransactionNews {

    /**
     * TransactionNewsDao.hasKey is false while this is null.
     */
    private Long id;
    /**
     * Primitive long, 0 by default, and always written to its NOT NULL column.
     */
    private long lastGetTime;
    private String memberId;
    private String message;
    private String createDate;
    /**
     * Persisted as epoch milliseconds; createDate is a separate String.
     */
    private Date date;

    public TransactionNews(Long id, long lastGetTime, String memberId, String message, String createDate, Date date) {
        this.id = id;
        this.lastGetTime = lastGetTime;
        this.memberId = memberId;
        this.message = message;
        this.createDate = createDate;
        this.date = date;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getLastGetTime() {
        return this.lastGetTime;
    }

    public void setLastGetTime(long lastGetTime) {
        this.lastGetTime = lastGetTime;
    }

    public String getMemberId() {
        return this.memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
