/*
 * Holds a login response with a member id and number; code is an int here.
 */
package com.ralnoto.ui.member.bean;

public class NormalLoginBean {

    public int code;

    public String message;

    public String reason;

    public NormalLoginData data;

    public class NormalLoginData {
        public String memberId;
        public String memberNo;
    }
}
