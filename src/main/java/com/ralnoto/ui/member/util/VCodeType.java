package com.ralnoto.ui.member.util;

/**
 * Verification-code kinds, sent as the "VCodeType" intent extra and request parameter.
 * Names for the same kind share one value, so a screen that compares against one name
 * accepts a type put under another (loginVerify / login / loginPhone, and so on).
 */
public class VCodeType {
    /**
     * Kinds are compared by their strings, so fields sharing a string are the same kind. "value"
     * starts as the register kind.
     */
    public String value = "Register";
    public String register = "Register";
    public String login = "Login";
    public String loginPhone = "Login";
    public String loginVerify = "Login";
    public String bind = "Bind";
    public String bindPhone = "Bind";
    public String verify = "Verify";
    public String verifyPhone = "Verify";
    public String phoneType = "Verify";
    public String emailType = "Verify";
    public String findPassword = "Verify";
}
