/*
 * Holds a send-phone response whose data carries an int countDown and an int isMember flag.
 */
package com.ralnoto.ui.member.bean;

public class SendPhoneBean {
    public String code;

    public String message;

    public String reason;

    public SendPhoneData data;

    public class SendPhoneData {
        public int countDown;
        public int isMember;
    }
}
