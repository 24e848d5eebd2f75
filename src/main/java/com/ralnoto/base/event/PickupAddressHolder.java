/*
 * Event payload carrying one pickup address entry, the same type PickupInfo turns into a kind 1
 * record.
 */
package com.ralnoto.base.event;

import com.ralnoto.base.model.ZiQuDetailedAddressBeanV2;

/**
 * <p>文件描述：自取地址<p>
 */
public class PickupAddressHolder {
    public ZiQuDetailedAddressBeanV2.ZiQuDetailedAddressData pickupAddress;

    public PickupAddressHolder(ZiQuDetailedAddressBeanV2.ZiQuDetailedAddressData pickupAddress) {
        this.pickupAddress = pickupAddress;
    }
}
