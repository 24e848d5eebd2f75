/*
 * Beacon reply: code, reason and message, plus a data wrapper holding the beacon list.
 */
package com.ralnoto.base.model;

import java.util.ArrayList;

/**
 * Description: beacon接口返回的bean
 */

public class BeaconBean {

    public int code;
    public String reason;
    public String message;
    public BeaconData data;

    public class Beacon{
        public String udid;
        public String major;
        public String minor;
        public String type;
        public String classId;
        public String eshopProductId;
        public String notification;
        public String url;
        public String imgPath;
        /**
         * accuracy is the only numeric field in Beacon; the others, major and minor included, are
         * kept as strings.
         */
        public int accuracy;
    }

    public class BeaconData{
        public ArrayList<Beacon> beaconList;
    }
}
