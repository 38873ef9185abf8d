/*
 * Holds the unlock result, which carries only a message and a numeric code and has no data block.
 */
package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 解锁（1206）
 */
public class Entity1206 {

    private String message;
    private int code;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
