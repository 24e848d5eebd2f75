/*
 * Paged pick-up shop reply whose addData merges a later page into this one.
 */
package com.ralnoto.base.model;

import java.util.List;

public class ZiQuDetailedAddressBeanV2 {

    public String code;
    public String reason;
    public AddressData data;
    public String message;

    /**
     * Takes the newer totalPages and appends its shops; this bean's data and list must already be
     * non-null. A null bean, or one without data or list, is ignored.
     */
    public void addData(ZiQuDetailedAddressBeanV2 bean){
        if (bean != null) {
            if (bean.data != null && bean.data.list != null) {
                data.totalPages = bean.data.totalPages;
                data.list.addAll(bean.data.list);
            }
        }
    }

    public class AddressData {

        public int totalPages;
        public List<ZiQuDetailedAddressData> list;
    }

    public class ZiQuDetailedAddressData {

        public String id;
        public String shopName;
        public String businessHours;
        public String description;
        public String tel;
    }
}
