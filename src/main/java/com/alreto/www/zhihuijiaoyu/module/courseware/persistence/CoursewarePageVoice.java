/*
 * Plain serializable record for one audio clip placed on a courseware page, with its position,
 * length, file path and download state.
 */
package com.alreto.www.zhihuijiaoyu.module.courseware.persistence;

import java.io.Serializable;

public class CoursewarePageVoice implements Serializable{
    public int id;
    public int sid;
    public String url;
    public float x;
    public float y;
    public String filePath;//音频路径
    public int state;
    public float time;
    public long size;
    public int position;
    public int progress;
    public boolean isMove;
    public int fragmentPosition;//当前音频位于视频片段第几段

    public CoursewarePageVoice() {

    }



    /**
     * The int duration is widened into the float time field. The other fields stay at their
     * defaults.
     */
    public CoursewarePageVoice(int duration, String filePath) {
        this.time = duration;
        this.filePath = filePath;
    }
}
