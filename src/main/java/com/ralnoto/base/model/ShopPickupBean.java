/*
 * Store pick-up reply listing warehouses, each with id, name, address, mobile, business hours and
 * a commUserId.
 */
package com.ralnoto.base.model;

import java.util.List;

public class ShopPickupBean {

    public int code;
    public String reason;
    public ShopDataBean data;
    public String message;
    public class ShopDataBean {
        public List<ShopBean> list;
    }
    public class ShopBean {
        public int id;
        public String warehouseName;
        public String warehouseAddress;
        public String mobile;
        public String businessHours;
        public int commUserId;
    }
}
