package com.alreto.www.zhihuijiaoyu.view.touchView;

import android.view.View;

/**
 * PictureTagView 处理其删除、播放、视频区域的点击
 */
public interface OnClickListener extends View.OnClickListener {
}
