/*
 * Lifecycle callbacks that DownLoadManager posts to the main thread for each task. The boolean on
 * progress and stop reports whether breakpoint mode, which keeps partial files, is in effect.
 */
package com.alreto.www.zhihuijiaoyu.manager.download;

/**
 * 下载任务的回调，全部在主线程调用
 */
public interface DownLoadListener {

    void onStart(TaskInfo taskInfo);

    void onProgress(TaskInfo taskInfo, boolean isSupportBreakpoint);

    void onStop(TaskInfo taskInfo, boolean isSupportBreakpoint);

    void onError(TaskInfo taskInfo);

    /**
     * 文件已下载完整并移到目标目录（任务已从任务列表移除）
     */
    void onSuccess(TaskInfo taskInfo);

    /**
     * 在 onSuccess 之后调用
     */
    void afterSuccess(TaskInfo taskInfo);
}
