/*
 * Single-method callback passing a clicked Entity1918 CommonDictionaryListBean entry to its
 * listener.
 */
package com.alreto.www.zhihuijiaoyu.module.inner_source.adpter;

import com.alreto.www.zhihuijiaoyu.entity.Entity1918;

/**
 * 校内资源点击事件回调
 */

public interface OnInnerSourceItemClicked {

    void onSourceItemClicked(Entity1918.DataBean.CommonDictionaryListBean item);

}
