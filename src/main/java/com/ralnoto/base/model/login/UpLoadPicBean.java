/*
 * Holds an upload reply: status, message and the resulting Url.
 */
package com.ralnoto.base.model.login;

public class UpLoadPicBean {
    public String status;
    public String msg;
    public UbLoadData data;

    public class UbLoadData {
        public String Url;
    }
}
