/*
 * Two callbacks for one resource row: one for its action control and one for the row itself.
 */
package com.alreto.www.zhihuijiaoyu.module.inner_source.adpter;

import com.alreto.www.zhihuijiaoyu.entity.Entity2706;

/**
 * 资源列表点击事件回调
 */

public interface OnResourceListItemClicked {

    void onMoreItemClicked(Entity2706.DataBean.AppResourceListBean item);

    void onSourceItemClicked(Entity2706.DataBean.AppResourceListBean item);

}
