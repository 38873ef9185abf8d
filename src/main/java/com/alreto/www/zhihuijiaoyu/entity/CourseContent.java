/*
 * Holds a url, text, file key and size plus a list of CourseAudioContent entries.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

public class CourseContent {
    public List<CourseAudioContent> audio;
    public String url;
    public String context;
    public String originaFileKey;
    public long size; // 动画文件的大小
}
