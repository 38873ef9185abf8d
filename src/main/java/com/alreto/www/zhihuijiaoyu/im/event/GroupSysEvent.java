/*
 * Event object carrying one group tips element to subscribers.
 */
package com.alreto.www.zhihuijiaoyu.im.event;

import com.tencent.imsdk.TIMGroupTipsElem;

/**
 * 群提示消息（EventBus）
 */
public class GroupSysEvent {
    public TIMGroupTipsElem elem;

    public GroupSysEvent(TIMGroupTipsElem elem) {
        this.elem = elem;
    }
}
