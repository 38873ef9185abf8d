/*
 * Callback for a tap and a long press on a course list row, receiving that row's course.
 */
package com.alreto.www.zhihuijiaoyu.module.open_class.adapters;

import com.alreto.www.zhihuijiaoyu.entity.Entity1605;

public interface OnCourseListItemClicked {
    void onCourseListItemClicked(Entity1605.DataBean.CourseListBean bean);

    void onCourseListItemLongClicked(Entity1605.DataBean.CourseListBean bean);
}
