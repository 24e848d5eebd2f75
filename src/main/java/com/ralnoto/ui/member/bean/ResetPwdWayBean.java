/*
 * Holds a response whose data carries accountSecurity with two int flags, smsVerify and
 * emailVerify.
 */
package com.ralnoto.ui.member.bean;

public class ResetPwdWayBean {
    public String code;

    public String message;

    public String reason;

    public ResetPwdWayData data;

    public class ResetPwdWayData {
        public AccountSecurity accountSecurity;
    }

    public class AccountSecurity {
        public int smsVerify;
        public int emailVerify;
    }
}
