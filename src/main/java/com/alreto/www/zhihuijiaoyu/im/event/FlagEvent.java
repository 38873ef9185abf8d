/*
 * Event object carrying only a string flag that subscribers match to decide what to do.
 */
package com.alreto.www.zhihuijiaoyu.im.event;

/**
 * 带标记的通知（EventBus），如"chat_image_load_success"：图片下载完成，聊天列表需刷新
 */
public class FlagEvent {
    public String flag;

    public FlagEvent(String flag) {
        this.flag = flag;
    }
}
