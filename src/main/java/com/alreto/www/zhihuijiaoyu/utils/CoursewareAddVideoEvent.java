/*
 * Value object carrying a page position together with a CoursewarePageVideo, both set once by the
 * constructor.
 */
package com.alreto.www.zhihuijiaoyu.utils;

import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePageVideo;

public class CoursewareAddVideoEvent {
    public int position;
    public CoursewarePageVideo coursewarePageVideo;


    public CoursewareAddVideoEvent(int position, CoursewarePageVideo coursewarePageVideo) {
        this.position = position;
        this.coursewarePageVideo = coursewarePageVideo;

    }
}
