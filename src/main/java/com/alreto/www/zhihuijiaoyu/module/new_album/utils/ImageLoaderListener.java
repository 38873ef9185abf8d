/*
 * Contract for loading an image path into a given ImageView.
 */
package com.alreto.www.zhihuijiaoyu.module.new_album.utils;

import android.widget.ImageView;

public interface ImageLoaderListener {
    void displayImage(ImageView imageView, String imagePath);
}
