/*
 * Holds one coupon news record as plain fields with getters and setters; the constructor takes
 * every field, id first. getCouponNo, getCouponDes and getCouponTime return preferentialNo,
 * message and createDate again under other names, so changing one of those fields changes its
 * alias too.
 */
package com.ralnoto.greendao.entity;

import java.util.Date;

/**
 * Entity of table COUPON_NEWS, read and written by com.ralnoto.greendao.CouponNewsDao.
 */
public class CouponNews {

    /**
     * Boxed, so null is a valid id.
     */
    private Long id;
    private String siteId;
    private String memberId;
    private String isAll;
    private String type;
    private String preferentialNo;
    private String message;
    private String createDate;
    /**
     * A java.util.Date object; createDate above is a separate String.
     */
    private Date date;

    /**
     * Arguments are assigned as given, with no checks; the Date reference is shared with the
     * caller.
     */
    public CouponNews(Long id, String siteId, String memberId, String isAll, String type, String preferentialNo, String message, String createDate, Date date) {
        this.id = id;
        this.siteId = siteId;
        this.memberId = memberId;
        this.isAll = isAll;
        this.type = type;
        this.preferentialNo = preferentialNo;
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

    public String getSiteId() {
        return this.siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getMemberId() {
        return this.memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getIsAll() {
        return this.isAll;
    }

    public void setIsAll(String isAll) {
        this.isAll = isAll;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPreferentialNo() {
        return this.preferentialNo;
    }

    public void setPreferentialNo(String preferentialNo) {
        this.preferentialNo = preferentialNo;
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

    /**
     * Stores the caller's Date reference, so changing that Date later changes this record too.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    // Names the coupon news list uses for the stored columns.
    public String getCouponNo() {
        return this.preferentialNo;
    }

    public String getCouponDes() {
        return this.message;
    }

    public String getCouponTime() {
        return this.createDate;
    }
}
