/*
 * Flattens three kinds of pickup source into one record of id, name, phone, address and business
 * hours, with kind telling which constructor built it: 1 for an address entry, 2 for a shop, 3 for
 * a cabinet area.
 */
package com.ralnoto.base.event;

import com.ralnoto.base.model.ShopPickupBean;
import com.ralnoto.base.model.ZiQuDetailedAddressBeanV2;
import com.ralnoto.base.model.buy.SmartCabinetAreaBean;

/**
 * <p>文件描述：自取信息<p>
 */
public class PickupInfo {
    public int kind;
    public String id, name, phone, address, businessHours;

    /**
     * Sets only kind, so every text field stays null.
     */
    public PickupInfo(int kind) {
        this.kind = kind;
    }

    public PickupInfo(ZiQuDetailedAddressBeanV2.ZiQuDetailedAddressData address) {
        this.kind = 1;
        this.id = address.id;
        this.name = address.shopName;
        this.phone = address.tel;
        this.address = address.description;
        this.businessHours = address.businessHours;
    }

    public PickupInfo(ShopPickupBean.ShopBean shop) {
        this.kind = 2;
        this.id = "" + shop.id;
        this.name = shop.warehouseName;
        this.phone = shop.mobile;
        this.address = shop.warehouseAddress;
        this.businessHours = shop.businessHours;
    }

    public PickupInfo(SmartCabinetAreaBean.ListBean cabinetArea) {
        this.kind = 3;
        // Kind 3 sets no phone, so phone stays null for cabinet areas.
        this.id = "" + cabinetArea.edCode;
        this.name = cabinetArea.name;
        this.address = cabinetArea.address;
        this.businessHours = cabinetArea.time;
    }
}
