/*
 * Callback for the delete and rename taps on one course-manager row, receiving that row's
 * dictionary entry.
 */
package com.alreto.www.zhihuijiaoyu.module.open_class.adapters;

import com.alreto.www.zhihuijiaoyu.entity.Entity3402;

public interface CourseManagerItemClicked {
    void onDelClicked(Entity3402.DataBean.CommonDictionaryListBean bean);
    void onRenameClicked(Entity3402.DataBean.CommonDictionaryListBean bean);
}
