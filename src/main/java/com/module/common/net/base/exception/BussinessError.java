/*
 * Unchecked error that carries the server code and message; the constructor leaves state at 0.
 */
package com.module.common.net.base.exception;

/**
 * 业务错误：服务器返回了非成功的code
 */
public class BussinessError extends RuntimeException {

    public int code;
    public String msg;
    public int state;

    public BussinessError(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }
}
