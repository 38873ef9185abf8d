/*
 * A plain holder for one image's local path, remote url, height and width.
 */
package com.alreto.www.zhihuijiaoyu.module.courseware;

public class ImageInfo {
    public String path;
    public String url;
    public int height;
    public int width;
}
