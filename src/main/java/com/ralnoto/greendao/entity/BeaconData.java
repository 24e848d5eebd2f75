/*
 * Plain data holder for one row of BEACON_DATA, with an all-columns constructor and a getter and
 * setter per column. Alias accessors expose the same fields under the names the beacon screens
 * use. The aliases share storage with the column accessors, so a write through either side is seen
 * by both.
 */
package com.ralnoto.greendao.entity;

import java.util.Date;

/**
 * Entity of table BEACON_DATA, read and written by com.ralnoto.greendao.BeaconDataDao.
 */
public class BeaconData {

    /**
     * All columns use boxed types, so each may be null, including id.
     */
    private Long id;
    private String udid;
    private String major;
    private String minor;
    private Integer accuracy;
    private String notification;
    /**
     * Nullable flag; isDetected reads null the same as false.
     */
    private Boolean isNotification;
    private String type;
    private String url;
    private String classId;
    private String eshopProductId;
    private String imgPath;
    private Date seeDate;

    /**
     * Arguments follow the order of the fields, and every value is stored as given with no checks.
     */
    public BeaconData(Long id, String udid, String major, String minor, Integer accuracy, String notification, Boolean isNotification, String type, String url, String classId, String eshopProductId, String imgPath, Date seeDate) {
        this.id = id;
        this.udid = udid;
        this.major = major;
        this.minor = minor;
        this.accuracy = accuracy;
        this.notification = notification;
        this.isNotification = isNotification;
        this.type = type;
        this.url = url;
        this.classId = classId;
        this.eshopProductId = eshopProductId;
        this.imgPath = imgPath;
        this.seeDate = seeDate;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUdid() {
        return this.udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getMajor() {
        return this.major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMinor() {
        return this.minor;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    public Integer getAccuracy() {
        return this.accuracy;
    }

    public void setAccuracy(Integer accuracy) {
        this.accuracy = accuracy;
    }

    public String getNotification() {
        return this.notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public Boolean getIsNotification() {
        return this.isNotification;
    }

    public void setIsNotification(Boolean isNotification) {
        this.isNotification = isNotification;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getClassId() {
        return this.classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getEshopProductId() {
        return this.eshopProductId;
    }

    public void setEshopProductId(String eshopProductId) {
        this.eshopProductId = eshopProductId;
    }

    public String getImgPath() {
        return this.imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public Date getSeeDate() {
        return this.seeDate;
    }

    public void setSeeDate(Date seeDate) {
        this.seeDate = seeDate;
    }

    // Names the beacon screens use for the stored columns: the notification text is the title, the
    // udid is the iBeacon UUID, and a detected beacon is flagged in isNotification with its time in
    // seeDate (the See/Date of BeaconDataDaoUtils).
    public String getTitle() {
        return this.notification;
    }

    public Date getTime() {
        return this.seeDate;
    }

    /**
     * Returns imgPath unchanged, whatever form the stored path has.
     */
    public String getImageUrl() {
        return this.imgPath;
    }

    public String getPlistId() {
        return this.classId;
    }

    public String getDetailId() {
        return this.eshopProductId;
    }

    /**
     * getDetailId and getProductId both return eshopProductId, so the two always agree.
     */
    public String getProductId() {
        return this.eshopProductId;
    }

    /**
     * The UUID is read from udid; there is no separate field, so setUdid changes it.
     */
    public String getUuid() {
        return this.udid;
    }

    /**
     * Boolean.TRUE.equals avoids unboxing a null flag: null and FALSE both give false, and only
     * TRUE gives true.
     */
    public boolean isDetected() {
        return Boolean.TRUE.equals(this.isNotification);
    }

    /**
     * Writes isNotification, not the notification text that getTitle returns.
     */
    public void setDetected(boolean detected) {
        this.isNotification = detected;
    }

    /**
     * This is the same field as setSeeDate, so getTime and getSeeDate both return the new date
     * afterwards.
     */
    public void setDetectedDate(Date detectedDate) {
        this.seeDate = detectedDate;
    }
}
