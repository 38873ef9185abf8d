/*
 * A single-line TextView set to marquee forever, which reports itself as focused so the marquee
 * keeps running without real focus.
 */
package com.alreto.www.zhihuijiaoyu.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文字：不需要获得焦点也一直滚动
 */
public class MarqueTextView extends TextView {

    public MarqueTextView(Context context) {
        this(context, null);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of −1 repeats the marquee without end.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // TextView runs a marquee only while it counts as focused or selected, so always answering
        // true keeps it scrolling.
        return true;
    }
}
