/*
 * Anchor-side live room screen built on LiveBaseActvity, whose view setup, owner-image and exit
 * hooks are empty overrides.
 */
package com.alreto.www.zhihuijiaoyu.module.live.live_anchor;

import com.alreto.www.zhihuijiaoyu.module.live.LiveBaseActvity;

/**
 * 主播直播间管理类
 */
public class AnchorActivity extends LiveBaseActvity {

    @Override
    protected void initView() {
    }

    @Override
    protected void setOwnerImage() {
    }

    @Override
    protected void doExit() {
    }

}
