/*
 * Reuses the course row with mine fixed to true, so only source-2 courses get a label.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;

/**
 * 班级详情里“课程”页的课程列表（同我的课程的行）
 */
public class CouresFragmentAdapter extends CloudClassListAdapter {

    public CouresFragmentAdapter(Context context) {
        super(context, true);
    }
}
