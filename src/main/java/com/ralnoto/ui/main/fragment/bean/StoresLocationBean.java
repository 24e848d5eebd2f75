/*
 * Serializable response shape for store locations: code, reason and message, plus a data block
 * with region names and stores. Unlike the news beans, data is not created up front and stays null
 * until assigned.
 */
package com.ralnoto.ui.main.fragment.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StoresLocationBean implements Serializable {
    public String code;
    public String reason;
    public String message;
    public StoresLocationData data;

    public class StoresLocationData implements Serializable {
        public List<String> regionList;
        public List<Stores> storeList;
    }

    public class Stores implements Serializable {
        /**
         * Coordinates and distance are strings, so they must be parsed before any arithmetic.
         */
        public String latitude;
        public String longitude;
        public String storeName;
        public String storePhone;
        public String storeAddress;
        public String businessHours;
        public String categoryId;
        public String categoryName;
        public String storeDesc;
        public ArrayList<String> storeImage;
        public String distance;
    }
}
