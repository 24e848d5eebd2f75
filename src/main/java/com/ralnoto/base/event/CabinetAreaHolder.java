/*
 * Event payload carrying one pickup cabinet area entry, the type PickupInfo turns into a kind 3
 * record.
 */
package com.ralnoto.base.event;

import com.ralnoto.base.model.buy.SmartCabinetAreaBean;

/**
 * <p>文件描述：自提柜片区<p>
 */
public class CabinetAreaHolder {
    public SmartCabinetAreaBean.ListBean cabinetArea;

    public CabinetAreaHolder(SmartCabinetAreaBean.ListBean cabinetArea) {
        this.cabinetArea = cabinetArea;
    }
}
