/*
 * A subclass of the library PhotoView that only forwards its three constructors, so this package's
 * type behaves exactly like the library view.
 */
package com.alreto.www.zhihuijiaoyu.view.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可缩放的图片控件，即uk.co.senab.photoview.PhotoView
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
