/*
 * Reuses NoticeFragmnetAdapter unchanged, so message rows bind exactly like notice rows.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;

/**
 * 消息列表（2302），行与通知列表相同
 */
public class MessageFragmentAdapter extends NoticeFragmnetAdapter {

    public MessageFragmentAdapter(Context context) {
        super(context);
    }
}
