/*
 * Holds the response that checks the payment password and builds a payment order. Its data is
 * typed directly as the payment library's request module, so it can be handed on without
 * conversion.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import www.yckj.com.ycpay_sdk.module.Request.RqSendPayRequestModule;

/**
 * 校验支付密码并生成支付单（3005），data 即发起支付（1012）的请求
 */
public class Entity3005 {

    private String message;
    private int code;
    private RqSendPayRequestModule data;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public RqSendPayRequestModule getData() {
        return data;
    }
}
