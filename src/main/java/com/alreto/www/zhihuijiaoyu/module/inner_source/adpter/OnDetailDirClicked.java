/*
 * Single-method callback that hands a clicked ChooseCourse item to its listener.
 */
package com.alreto.www.zhihuijiaoyu.module.inner_source.adpter;

import com.alreto.www.zhihuijiaoyu.entity.ChooseCourse;

/**
 * 目录点击事件回调
 */

public interface OnDetailDirClicked {

    void onSourceItemClicked(ChooseCourse item);

}
