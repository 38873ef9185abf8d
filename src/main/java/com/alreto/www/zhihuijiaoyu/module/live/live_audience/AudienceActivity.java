/*
 * Viewer side of a live room: joins the chat group and loads its conversation on start, then
 * leaves the group and closes on exit.
 */
package com.alreto.www.zhihuijiaoyu.module.live.live_audience;

import com.alreto.www.zhihuijiaoyu.module.live.LiveBaseActvity;

/**
 * 观众直播间：进入时加入聊天群，退出时离开
 */
public class AudienceActivity extends LiveBaseActvity {

    @Override
    protected void initView() {
        joinGroup();
        getConversition();
    }

    @Override
    protected void setOwnerImage() {
        //主播头像由直播间基类显示
    }

    @Override
    protected void doExit() {
        // Leaves the group before finish() so the exit runs while the activity is still alive.
        quite();
        finish();
    }

}
