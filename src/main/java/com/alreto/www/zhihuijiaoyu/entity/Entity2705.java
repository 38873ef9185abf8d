/*
 * Declares only a code and a message, so callers read just the result of the directory request.
 */
package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 私有云资源目录（2705）的应答
 */
public class Entity2705 {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
