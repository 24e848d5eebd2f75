/*
 * Holds a device-registration reply: error code, message and assigned RegisterId.
 */
package com.ralnoto.base.jpush.bean;

public class AddDeviceResultBean {
    public  int ErrorCode;
    public  String Message;
    public BackResult Result;

    public class BackResult{
        public String RegisterId;

    }
}
