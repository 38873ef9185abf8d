/*
 * EventBus message carrying only the id of the courseware whose upload changed.
 */
package com.alreto.www.zhihuijiaoyu.oss;

/**
 * 课件上传进度有变化（EventBus）
 */
public class UpdateProgressEvent {
    /** 课件ID */
    public int id;

    public UpdateProgressEvent(int id) {
        this.id = id;
    }
}
