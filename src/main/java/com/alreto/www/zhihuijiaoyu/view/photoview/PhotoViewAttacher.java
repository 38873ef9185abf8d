/*
 * A subclass of the library PhotoViewAttacher that only passes its ImageView to the superclass.
 */
package com.alreto.www.zhihuijiaoyu.view.photoview;

import android.widget.ImageView;

/**
 * 即uk.co.senab.photoview.PhotoViewAttacher（其OnViewTapListener等监听接口由此继承）
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}
