package com.ralnoto.base.util;

import java.security.MessageDigest;

/**
 * MD5 of a string, as 32 lower-case hex digits (used as cache file names).
 */
public class MD5Utils {

    public static String getMD5(String content) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // String.valueOf turns null into "null", so a null input gets the hash of the text
            // "null".
            byte[] bytes = digest.digest(String.valueOf(content).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
