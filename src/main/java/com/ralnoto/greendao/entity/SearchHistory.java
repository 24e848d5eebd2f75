/*
 * Holds one SEARCH_HISTORY row for SearchHistoryDao, with constructor arguments in column order
 * and setters used to refill an instance.
 */
package com.ralnoto.greendao.entity;

import java.util.Date;

/**
 * Entity of table SEARCH_HISTORY, read and written by com.ralnoto.greendao.SearchHistoryDao.
 */
public class SearchHistory {

    /**
     * While this is null, SearchHistoryDao.hasKey returns false.
     */
    private Long id;
    private String keyword;
    private Date date;

    public SearchHistory(Long id, String keyword, Date date) {
        this.id = id;
        this.keyword = keyword;
        this.date = date;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
