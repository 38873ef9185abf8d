/*
 * Plain data holder for one video entry, filled through setters. VideoImageRcAdapter reads it to
 * show the thumbnail path (or the file path when that is null) and to format the duration as
 * milliseconds.
 */
package com.alreto.www.zhihuijiaoyu.module.new_album.data;

/**
 * 相册里的一个视频（来自媒体库）
 */
public class Video {

    private int id;
    /**
     * Used as the image source whenever thumbPath is null.
     */
    private String path;
    private String name;
    private String thumbPath;
    /**
     * Read as milliseconds by VideoImageRcAdapter, which divides it by 1000 before formatting.
     */
    private int duration;
    private long size;
    private long date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
