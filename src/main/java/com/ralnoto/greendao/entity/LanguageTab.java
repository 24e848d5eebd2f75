/*
 * Holds one language entry, a flag with its content text and a Date plus a nullable Long id, as
 * fields with getters and setters.
 */
package com.ralnoto.greendao.entity;

import java.util.Date;

/**
 * Entity of table LANGUAGE_TAB, read and written by com.ralnoto.greendao.LanguageTabDao.
 */
public class LanguageTab {

    /**
     * Boxed Long, so null is a valid value.
     */
    private Long id;
    private String flag;
    private String content;
    private Date date;

    /**
     * Takes every field in declaration order and stores them unchecked.
     */
    public LanguageTab(Long id, String flag, String content, Date date) {
        this.id = id;
        this.flag = flag;
        this.content = content;
        this.date = date;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFlag() {
        return this.flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
