/*
 * A RelativeLayout with the two standard constructors and no added behavior.
 */
package com.alreto.www.zhihuijiaoyu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 界面根布局（放聊天、直播等界面的内容）
 */
public class MyRealtiveLayout extends RelativeLayout {

    public MyRealtiveLayout(Context context) {
        super(context);
    }

    public MyRealtiveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
