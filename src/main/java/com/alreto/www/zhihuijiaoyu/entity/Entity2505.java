/*
 * Holds a reply that carries only a result: a message and a numeric code.
 */
package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 只有结果的应答（2505 等）
 */
public class Entity2505 {

    private String message;
    private int code;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
