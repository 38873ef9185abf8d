/*
 * Receives group tips from the SDK, logs the element's text and posts the element itself on the
 * default EventBus for TIMGroupTipsElem subscribers; TIMUser sets it on the user config.
 */
package com.alreto.www.zhihuijiaoyu.tim_manager.methods;

import android.util.Log;

import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupTipsElem;

import de.greenrobot.event.EventBus;

public class UserConfigGroupEventListener implements TIMGroupEventListener {
    private final static String TAG = "timlog_user_group_event";
    /**
     * 群提示消息回调
     * TIMGroupTipsElem -- 群tips 详细内容
     */
    @Override
    public void onGroupTipsEvent(TIMGroupTipsElem timGroupTipsElem) {
        // A null element throws here on toString(), before anything is posted.
        Log.e(TAG, "onGroupTipsEvent: " + timGroupTipsElem.toString());
        EventBus.getDefault().post(timGroupTipsElem);
    }
}
