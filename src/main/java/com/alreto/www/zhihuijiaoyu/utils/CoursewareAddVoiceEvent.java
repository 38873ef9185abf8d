/*
 * Value object carrying a page position together with a CoursewarePageVoice, both set once by the
 * constructor.
 */
package com.alreto.www.zhihuijiaoyu.utils;

import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePageVoice;

public class CoursewareAddVoiceEvent {

    public int position;
    public CoursewarePageVoice coursewarePageVoice;

    public CoursewareAddVoiceEvent(int position, CoursewarePageVoice coursewarePageVoice) {
        this.position = position;
        this.coursewarePageVoice = coursewarePageVoice;
    }

}
