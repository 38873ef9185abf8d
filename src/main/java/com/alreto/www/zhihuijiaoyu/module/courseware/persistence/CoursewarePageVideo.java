/*
 * Plain serializable record for one video placed on a courseware page. It holds position, size,
 * download counters and local file and cover paths.
 */
package com.alreto.www.zhihuijiaoyu.module.courseware.persistence;

import java.io.Serializable;

public class CoursewarePageVideo implements Serializable {
    public int img_progress;
    public int img_size;
    public int img_state;
    public int id;
    public int sid;
    public String url;
    public float x;
    public float y;
    public String filePath;
    public int state;
    public int position;
    public long size;
    public int duration;
    public int width;
    public int height;
    public int progress;
    public int fragmentPosition;//视频片段的当前位置
    public String title;//视频标题
    public String cover;//视频封面
    public String cover_path;//视频封面本地地址



    /**
     * Sets only duration and filePath. Every other field keeps its default of 0, 0.0 or null.
     */
    public CoursewarePageVideo(int duration, String filePath) {
        this.duration = duration;
        this.filePath = filePath;
    }

    /**
     * Leaves every field at its default, for callers that fill the public fields directly.
     */
    public CoursewarePageVideo() {
    }
}
