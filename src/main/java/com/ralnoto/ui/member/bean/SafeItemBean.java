/*
 * Describes one account-safety item by a type, a title and a value; the type is meant to be one of
 * the string constants, and a third-party binding can be attached.
 */
package com.ralnoto.ui.member.bean;

public class SafeItemBean {

    public final static String PHONE_VERIFY = "phone_verify";
    public final static String PHONE_NO_VERIFY = "phone_no_verify";
    public final static String EMAIL_VERIFY = "email_verify";
    public final static String EMAIL_NO_VERIFY = "email_no_verify";
    public final static String CHANGE_PASSWORD = "change_password";
    public final static String THIRD = "third";
    public String type;
    public String title;
    public String value;

    public AccountSafeBean.ThirdSet third;

    /**
     * Leaves third null. Only the four-argument constructor sets it, so code that reads third must
     * handle null for items built here.
     */
    public SafeItemBean(String type, String title, String value) {
        this.type = type;
        this.title = title;
        this.value = value;
    }

    public SafeItemBean(String type, String title, String value, AccountSafeBean.ThirdSet third) {
        this.type = type;
        this.title = title;
        this.value = value;
        this.third = third;
    }
}
