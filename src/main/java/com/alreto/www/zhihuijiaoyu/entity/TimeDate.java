/*
 * Wraps a single long time value from the server, with a getter and a setter.
 */
package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 服务端返回的日期对象
 */
public class TimeDate {

    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
