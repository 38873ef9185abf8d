/*
 * Holds an audio url, file key, size and float x and y.
 */
package com.alreto.www.zhihuijiaoyu.entity;

public class CourseAudioContent {
    public String url;
    public float x;
    public float y;
    public long size; // 音频文件的大小
    public String originaFileKey;
}
