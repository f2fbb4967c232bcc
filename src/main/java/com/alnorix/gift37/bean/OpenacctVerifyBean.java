/*
 * Response type whose payload is a Serializable class holding a single string, txnSeqno.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

import java.io.Serializable;

public class OpenacctVerifyBean extends BaseResponse<OpenacctVerifyBean.OpenacctVerifyBeanInfo> {

    public static class OpenacctVerifyBeanInfo implements Serializable {
        private String txnSeqno;
    }
}
