/*
 * Pick-up shop list reply using status and msg, with each shop having an id, name, hours,
 * description and phone.
 */
package com.ralnoto.base.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 自取地址bean类
 */

public class ZiQuDetailedAddressBean {

    public String status;
    public String msg;
    public List<ZiQuDetailedAddressData> data;

    public class ZiQuDetailedAddressData {
        public String Id;
        public String ShopName;
        public String BusinessHours;
        public String Description;
        public String Tel;

    }

    public ZiQuDetailedAddressBean() {
    }

    /**
     * data is replaced by a new list, so the bean then holds exactly the given entry, even when
     * that entry is null.
     */
    public ZiQuDetailedAddressBean(ZiQuDetailedAddressData data) {
        this.data = new ArrayList<>();
        this.data.add(data);
    }
}
