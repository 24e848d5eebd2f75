/*
 * Holds a social registration reply: status, message, and data with a member id and three int
 * flags telling whether a password, email and phone are set, shown as 1 or 0 in the samples.
 */
package com.ralnoto.base.model.login;

public class WinXinRegisterBean {
    /**
     * 1、{"status":"Y","data":{"memberId":"Y1506260023","Haspwd":"1","HasEmail":"1","HasPhone":"1"},"msg":""}
     * 2、{"status":"Y","data":{"memberId":"Y1506260024","Haspwd":"1","HasEmail":"0","HasPhone":"0"},"msg":""}
     */
    public String status;
    public String msg;
    public WinXinRegisterData data;

    public class WinXinRegisterData {
        public String memberId;
        public int Haspwd;
        public int HasEmail;
        public int HasPhone;
    }
}
