/*
 * Event payload carrying one ConfirmOrderAddressModel in a public field.
 */
package com.ralnoto.base.event;

import com.ralnoto.base.model.ConfirmOrderAddressModel;

/**
 * <p>文件描述：地址<p>
 */
public class ConfirmAddressHolder {
    public ConfirmOrderAddressModel address;

    public ConfirmAddressHolder(ConfirmOrderAddressModel address) {
        this.address = address;
    }
}
