/*
 * Gson target for the keyword association response; data holds the suggested keywords.
 */
package com.ralnoto.search.bean;

public class KeywordAutoBean {

    public String code;
    public String message;
    public String reason;
    public String[] data;


}
