/*
 * Holds one download: its id, url, name and target folder are fixed at construction. Its total
 * size, bytes received and downloading flag can only be changed by classes in this package,
 * through the package-private setters. getProgress derives a whole percentage from the two sizes.
 */
package com.alreto.www.zhihuijiaoyu.manager.download;

/**
 * 一个下载任务
 */
public class TaskInfo {
    private String taskID;
    private String url;
    private String fileName;
    private String filePath;
    private long fileSize;
    private long downFileSize;
    /**
     * Transient, so Java serialization and Gson's default settings skip it, and a restored task
     * reads as not downloading.
     */
    private transient boolean onDownloading;

    public TaskInfo(String taskID, String url, String fileName, String filePath) {
        this.taskID = taskID;
        this.url = url;
        this.fileName = fileName;
        this.filePath = filePath;
    }

    public String getTaskID() {
        return taskID;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * 下载完成后文件所在的目录
     */
    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDownFileSize() {
        return downFileSize;
    }

    void setDownFileSize(long downFileSize) {
        this.downFileSize = downFileSize;
    }

    public boolean isOnDownloading() {
        return onDownloading;
    }

    void setOnDownloading(boolean onDownloading) {
        this.onDownloading = onDownloading;
    }

    /**
     * @return 下载进度百分比（0-100）
     */
    public int getProgress() {
        // Multiplies before dividing, so the fraction is not truncated to 0: 512 of 2048 bytes
        // gives 51200 / 2048 = 25. A size of 0 returns 0 instead of dividing by zero.
        return fileSize > 0 ? (int) (downFileSize * 100 / fileSize) : 0;
    }
}
