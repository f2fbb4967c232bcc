/*
 * Code and message pair parsed from a server reply.
 */
package com.module.common.net.base;

/**
 * 服务器返回的状态部分
 */
public class BaseStatus {
    //成功
    public static final int CODE_SUCCEED = 200;
    //登录过期
    public static final int CODE_EXPIRED = 401;

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Only 200 succeeds; 401 and every other code return false, so callers test CODE_EXPIRED
     * separately.
     */
    public boolean isSucceed() {
        return code == CODE_SUCCEED;
    }
}
