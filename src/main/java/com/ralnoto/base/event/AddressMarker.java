package com.ralnoto.base.event;

/**
 * <p>文件描述：地址<p>
 */
public class AddressMarker {
}
