/*
 * Plain serializable record for one courseware page: image size and download counters, plus the
 * audio clips and videos placed on it.
 */
package com.alreto.www.zhihuijiaoyu.module.courseware.persistence;

import java.io.Serializable;
import java.util.ArrayList;

public class CoursewarePage implements Serializable{
    public int id;
    public int cid;
    public String title;
    public String url;
    public int step;
    public int audio_count;//图片音频个数
    public int video_count;
    public int size;
    public int width;
    public int height;
    /**
     * Courseware.haveDefaultImage treats a value starting with "drawable" as a default image.
     */
    public String path;
    public String context;
    public ArrayList<CoursewarePageVoice>audio;
    public int state;
    public int img_size;
    public int img_progress;
    public ArrayList<CoursewarePageVideo>videos;//视频List

}
