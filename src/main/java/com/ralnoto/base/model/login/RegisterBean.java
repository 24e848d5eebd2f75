/*
 * Holds the registration reply, which can also be built locally: the three-argument constructor
 * builds a success-shaped reply with code "0", an empty message and reason, and data holding the
 * member id and the two verification values.
 */
package com.ralnoto.base.model.login;

import java.io.Serializable;

/**
 * 注册 model
 */
public class RegisterBean implements Serializable {
    /**
     * {"code": "0","message": "","reason": "","data": {}}
     */
    public String code;
    public String message;
    public String reason;
    public RegisterData data;

    public RegisterBean() {
    }

    public RegisterBean(String memberId, String emailVerify, String smsVerify) {
        code = "0";
        message = "";
        reason = "";
        data = new RegisterData(memberId, emailVerify, smsVerify);
    }

    public class RegisterData implements Serializable {
        public String memberId;
        public String memberName;
        public int hasMoreInfo;
        public int initPassword;
        public AccountSecurity accountSecurity;

        public RegisterData() {
        }

        /**
         * Fills defaults: an empty member name, hasMoreInfo and initPassword both 0, and the two
         * security values passed through unchanged, so nulls stay null.
         */
        public RegisterData(String memberId, String emailVerify, String smsVerify) {
            this.memberId = memberId;
            memberName = "";
            hasMoreInfo = 0;
            initPassword = 0;
            accountSecurity = new AccountSecurity(emailVerify, smsVerify);
        }
    }


    public class AccountSecurity implements Serializable {

        public String emailVerify;
        public String smsVerify;

        public AccountSecurity(String emailVerify, String smsVerify) {
            this.emailVerify = emailVerify;
            this.smsVerify = smsVerify;
        }
    }


}
