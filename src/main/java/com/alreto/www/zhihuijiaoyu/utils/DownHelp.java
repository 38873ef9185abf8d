/*
 * Downloads one courseware at a time: its cover, then each page's audio followed by that page's
 * file, all in one sequential FileDownloader queue. setCourse_id checks the stored record's
 * dstate, saves a new Courseware row with the summed size, and queues the tasks. One anonymous
 * listener writes each finished file's path into the database and posts FileDown events over
 * EventBus: state 1 while waiting or in progress, 4 when done and 3 on error. The static course_id
 * is the shared in-progress marker: non-empty while a queue runs, and cleared to "" by the
 * listener when the last task completes or any task fails.
 */
package com.alreto.www.zhihuijiaoyu.utils;

import android.text.TextUtils;
import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.alreto.www.zhihuijiaoyu.db.DbManager;
import com.alreto.www.zhihuijiaoyu.db.FileDown;
import com.alreto.www.zhihuijiaoyu.manager.download.FileHelper;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.Courseware;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePage;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePageVoice;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DownHelp {

    /**
     * Single shared instance, created on the first getDownHelp call.
     */
    private static DownHelp downHelp;

    public static DownHelp getDownHelp() {
        if (downHelp == null) {
            downHelp = new DownHelp();
        }
        return downHelp;
    }

    private DownHelp() {
    }

    /**
     * Non-empty while a queue is running; any new request is refused until the listener resets it
     * to "".
     */
    public static String course_id;
    /**
     * Set by the listener's error callback and reset to false before each new queue; later tasks
     * check it in pending and pause.
     */
    public boolean error = false;
    /**
     * URL of the last queued task; completed compares each finished task's URL against it to
     * detect that the whole queue is done.
     */
    public String end;

    /**
     * steps and each page's audio list must be non-null because both are iterated. The local
     * dstate is always 1, so the saved row starts in the waiting state.
     */
    public void setCourse_id(String course_id, String cover, String des, ArrayList<CoursewarePage> steps, String size) {
        int dstate = 1;
        if (TextUtils.isEmpty(course_id)) {
            ShowUtils.toast("课件不存在");
            return;
        } else if (!TextUtils.isEmpty(this.course_id) && this.course_id.equals(course_id)) {
            EventBus.getDefault().post(new FileDown(1, course_id, 0));
            ShowUtils.toast("此课件已经开始下载");
            return;
        } else if (!TextUtils.isEmpty(this.course_id) && !this.course_id.equals(course_id)) {
            ShowUtils.toast("有课件已经开始下载，请等结束后再点击");
            return;
        }
        // A stored record with dstate 4 is already complete and returns early; states 1, 2 and 3
        // fall through and the files are downloaded again.
        Courseware coursewar = DbManager.getCourseInfoDao().queryOneid(course_id);
        if (coursewar != null) {
            if (coursewar.dstate == 1) {
                EventBus.getDefault().post(new FileDown(1, course_id, 0));//等待
                coursewar.dstate = 1;
            } else if (coursewar.dstate == 2 || coursewar.dstate == 3) {
                EventBus.getDefault().post(new FileDown(1, course_id, 0));//等待
                coursewar.dstate = 1;
            } else if (coursewar.dstate == 4) {
                EventBus.getDefault().post(new FileDown(4, course_id, 0));//下载完成
                return;
            }
        }
        EventBus.getDefault().post(new FileDown(1, course_id, 0));//等待
        // Claims the single download slot before anything is queued.
        this.course_id = course_id;
        final Courseware courseware = new Courseware();
        courseware.course_id = course_id;
        courseware.url = cover;
        courseware.uuid = course_id;
        courseware.description = des;
        courseware.steps = steps;
        courseware.dstate = dstate;
        // Total size is every page size plus every page's audio sizes; for example, pages of 100
        // and 200 with one 50-byte audio give "350".
        long cc = 0;
        for (CoursewarePage coursewarePage : steps) {
            cc += coursewarePage.size;
            for (CoursewarePageVoice voice : coursewarePage.audio) {
                cc += voice.size;
            }
        }
        courseware.fileSize = cc + "";

        error = false;

        // Keeps the cover path from the earlier record, because the row saved next is built from
        // the new object.
        if (coursewar != null) {
            courseware.cover = coursewar.cover;
        }

        // The row must exist before the queue starts, since completed updates it and its pages and
        // audio.
        DbManager.updateCourseware(courseware);//创建一条空的 其他再下载
        //开始下载封面

        final FileDownloadListener fileDownloadListener = new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Log.i("DownTrace", "pending");
                // After any failure, tasks that reach pending are paused, so the rest of the queue
                // does not run.
                if (error) {
                    task.pause();

                }
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                //下载中
                Log.i("DownTrace", "progress" + soFarBytes + "   " + totalBytes);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                //下载完成 保存本地地址
                //把当前完成的 保存数据库
                Log.i("DownTrace", "completed" + task.getTag() + task.getPath() + "  " + task.getTargetFilePath());
                // Tag key 0 selects the kind: 1 for the cover, 2 for a page, 3 for audio. Key 1 is
                // the page index, key 2 is the audio index within that page, and key 3 is the
                // 1-based page number.
                if ((Integer) task.getTag() == 1) {
                    //封面
                    courseware.cover = task.getPath();
                    DbManager.getCourseInfoDao().update(courseware);
                } else if ((Integer) task.getTag() == 2) {
                    //页面
                    courseware.steps.get((Integer) task.getTag(1)).path = task.getPath();
                    DbManager.getCourseStepDao().update(courseware.steps.get((Integer) task.getTag(1)));
                    // The third argument is the page count finished so far; for example, the third
                    // page posts 3.
                    EventBus.getDefault().post(new FileDown(1, DownHelp.course_id, (Integer) task.getTag(3)));//下载一页面发送一次

                } else if ((Integer) task.getTag() == 3) {
                    //音频
                    courseware.steps.get((Integer) task.getTag(1)).audio.get((Integer) task.getTag(2)).filePath = task.getPath();
                    DbManager.getCourseAudioDao().update(courseware.steps.get((Integer) task.getTag(1)).audio.get((Integer) task.getTag(2)));
                }
                // Tasks run in order, so the task with the end URL finishing means all files are
                // done; state 4 is stored and the slot is released.
                if (end.equals(task.getUrl())) {
                    EventBus.getDefault().post(new FileDown(4, DownHelp.course_id, 0));//下载完成
                    DbManager.getCourseInfoDao().updated(DownHelp.course_id, 4);
                    DownHelp.course_id = "";
                }

                Log.i("DownTrace", "completed");
                Log.i("DownTrace", "completed" + task.getId());
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Log.i("DownTrace", "paused");
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                Log.i("DownTrace", "error" + task.getTag() + " " + e.toString());
                // Marks the course failed in the database, notifies listeners, stops the remaining
                // tasks through the error flag, and frees the slot for a retry.
                DbManager.getCourseInfoDao().updated(DownHelp.course_id, 3);//错误
                EventBus.getDefault().post(new FileDown(3, DownHelp.course_id, 0));//下载错误
                error = true;
                DownHelp.course_id = "";
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                Log.i("DownTrace", "warn");
            }
        };
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(fileDownloadListener);
        final List<BaseDownloadTask> tasks = new ArrayList<>();
        // Each file goes to the course's temp directory, named by the MD5 of its URL, so the same
        // URL always maps to the same path.
        tasks.add(FileDownloader.getImpl().create(cover).setTag(1)//封面
                .setPath(FileHelper.getTempDirPathC(DownHelp.course_id) + "/" + MD5.toMd5(cover)));
        // Queue order is cover, then for each page its audio followed by the page. p is the page
        // index and v counts audio within the current page.
        int p = 0;
        for (CoursewarePage coursewarePage : courseware.steps) {//页面
            int v = 0;
            for (CoursewarePageVoice coursewarePageVoice : coursewarePage.audio) {//页面对应音频
                tasks.add(FileDownloader.getImpl().create(coursewarePageVoice.url).setTag(3).setTag(1, p).setTag(2, v++)
                        .setPath(FileHelper.getTempDirPathC(DownHelp.course_id) + "/" +
                                MD5.toMd5(coursewarePageVoice.url))
                );
            }
            tasks.add(FileDownloader.getImpl().create(coursewarePage.url)
                    .setTag(2).setTag(1, p)
                    .setTag(3, p + 1)
                    .setPath(FileHelper.getTempDirPathC(DownHelp.course_id) + "/" + MD5.toMd5(coursewarePage.url)));
            p++;
        }
        // This is the last page's URL, or the cover's URL when there are no steps.
        end = tasks.get(tasks.size() - 1).getUrl();
        for (BaseDownloadTask task : tasks) {
            // With forced re-download off, FileDownloader can treat a file already complete at the
            // target path as done instead of fetching it again.
            task.setForceReDownload(false);
        }
        queueSet.downloadSequentially(tasks);
        queueSet.disableCallbackProgressTimes(); // 不回调每个任务的进度, 只关心每个任务是否完成
        queueSet.setAutoRetryTimes(1);// 所有任务在下载失败的时候都自动重试一次
        // Nothing downloads until start; the order and options above must be set first.
        queueSet.start();

    }

}
