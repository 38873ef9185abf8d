package com.alreto.www.zhihuijiaoyu.oss;

/**
 * 课件上传状态变化（EventBus）
 */
public class UpLoadCompleteEvent {
    /** 课件ID */
    public int id;
    /** 1 上传中，2 暂停，3 失败，4 完成 */
    public int state;

    public UpLoadCompleteEvent(int id, int state) {
        this.id = id;
        this.state = state;
    }
}
