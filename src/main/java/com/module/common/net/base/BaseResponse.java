/*
 * Reply envelope: BaseStatus's code and message plus a typed data payload.
 */
package com.module.common.net.base;

public class BaseResponse<T> extends BaseStatus {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
