/*
 * Holds a third-party login response: the member id and name, an int hasMoreInfo flag, and
 * accountSecurity with SMS and email verification flags.
 */
package com.ralnoto.ui.member.bean;

public class ThiredLoginBean {
    public String code;

    public String message;

    public String reason;

    public ThiredLoginData data;

    public class ThiredLoginData {
        public String memberId;
        public String memberName;
        public int hasMoreInfo;
        public AccountSecurity accountSecurity;
    }

    public class AccountSecurity {
        public int smsVerify;
        public int emailVerify;
    }
}
