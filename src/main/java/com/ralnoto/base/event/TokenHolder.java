/*
 * Event payload carrying one token string in a public field.
 */
package com.ralnoto.base.event;

/**
 * <p>文件描述：Token<p>
 */
public class TokenHolder {
    public String token;

    public TokenHolder(String token) {
        this.token = token;
    }
}
