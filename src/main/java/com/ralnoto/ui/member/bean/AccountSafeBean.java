/*
 * Holds an account-security response: a status code, message and reason, plus data with a password
 * flag, the login name, phone and email binding and verification flags, and a list of third-party
 * platform bindings.
 */
package com.ralnoto.ui.member.bean;

import java.util.List;

public class AccountSafeBean {
    public String code;

    public String message;

    public String reason;

    public SafeData data;

    /**
     * These inner classes are non-static, so building one by hand needs an enclosing
     * AccountSafeBean instance.
     */
    public class SafeData {
        public int hasPassword;
        public String loginName;
        public PhoneSet phoneSet;
        public EmailSet emailSet;
        public List<ThirdSet> third;
    }

    public class PhoneSet {
        public String phone;
        public int bind;
        public int smsVerify;
    }

    public class EmailSet {
        public String email;
        public int bind;
        public int emailVerify;
    }

    public class ThirdSet {
        public String appId;
        public String icon;
        public String platForm;
        public String platName;
        public int bind;
    }
}
