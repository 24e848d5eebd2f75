package com.ralnoto.base.event;

/**
 * <p>文件描述：EventBus 中单纯用来参照不同事件的标识类<p>
 */
public class LoginMarker {
}
