/*
 * Callback for a request with two outcomes: a response with a validity flag, or a failed request.
 */
package com.ralnoto.base.util.address;

public interface RequestCallBack<T> {
    void successListener(boolean isSuccess,T data);

    void failListener();
}
