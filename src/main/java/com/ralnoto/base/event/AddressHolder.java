/*
 * Wraps one address list entry as an event payload, set only by the constructor and read through
 * getAddress.
 */
package com.ralnoto.base.event;

import com.ralnoto.base.model.member.AddressListBean;

/**
 * <p>文件描述：地址<p>
 */
public class AddressHolder {
    private AddressListBean.AddressListData address;

    public AddressHolder(AddressListBean.AddressListData address) {
        this.address = address;
    }

    public AddressListBean.AddressListData getAddress() {
        return address;
    }
}
