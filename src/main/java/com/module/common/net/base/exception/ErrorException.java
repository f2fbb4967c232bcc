/*
 * Wraps a failure with a category type plus a display code and message that callers fill in.
 */
package com.module.common.net.base.exception;

public class ErrorException extends Exception{

    public int type;
    public String msg;
    public int code;

    public ErrorException(Throwable throwable,int type) {
        super(throwable);
        this.type = type;

    }
}
