/*
 * Marker event posted on EventBus for a general SDK refresh; its text form is "Refresh".
 */
package com.alreto.www.zhihuijiaoyu.tim_manager.data;

public class TIMRefreshMessage {
    @Override
    public String toString() {
        return "Refresh";
    }
}
