package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 删除直播间
 */
public class Entity2913 {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
