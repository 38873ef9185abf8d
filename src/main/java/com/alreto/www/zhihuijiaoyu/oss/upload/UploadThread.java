/*
 * Uploads a courseware's media files on a background thread and then registers the courseware with
 * the server. run() marks the courseware as loading and asks getUpTaskList for one Uploader per
 * file whose database state is not 4. It runs them on a three-thread pool that is shut down after
 * submission, and polls once a second until that pool terminates. It then rebuilds the task list:
 * if nothing remains it sends the courseware record through uploadCourseware, otherwise it stores
 * status 2 or 3 and drops the entry from UploadService's task map. Each status change is written
 * to the database and also posted on EventBus as an UpLoadCompleteEvent.
 */
package com.alreto.www.zhihuijiaoyu.oss.upload;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alreto.www.zhihuijiaoyu.GlobalConstants;
import com.alreto.www.zhihuijiaoyu.db.DbManager;
import com.alreto.www.zhihuijiaoyu.entity.Entity1905;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.Courseware;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePage;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePageVideo;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePageVoice;
import com.alreto.www.zhihuijiaoyu.oss.UpLoadCompleteEvent;
import com.alreto.www.zhihuijiaoyu.oss.UpdateProgressEvent;
import com.alreto.www.zhihuijiaoyu.oss.UploadService;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadThread extends Thread {

    /**
     * Holds the task list built in run, which is then handed to addAllTask.
     */
    private List<Runnable> runnables = new ArrayList<>();
    /**
     * Created lazily by addTask and set back to null by isComplete once it has terminated.
     */
    private ThreadPoolExecutor pool;
    private Courseware courseware;
    /**
     * Last UploadThread constructed, assigned in the constructor; the one-argument getUpTaskList
     * passes it as owner, so with several instances the Uploaders built there refer to the newest
     * one.
     */
    private static UploadThread thread;
    /**
     * Read by run after the pool ends, to record paused (2) instead of failed (3).
     */
    private boolean isPause;

    public UploadThread(Courseware courseware) {
        this.courseware = courseware;
        thread = UploadThread.this;
    }

    public void setPause(boolean isPause) {
        this.isPause = isPause;
    }

    public boolean isPause() {
        return isPause;
    }

    //初始化线程池
    public ExecutorService initPool() {
        // Three uploads run at once; further tasks wait in the pool's queue.
        pool = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);
        return pool;
    }

    //添加任务
    public void addTask(Runnable runnable) {
        if (pool == null) {
            initPool();
        }
        // Once addAllTask has shut the pool down, further submissions are skipped silently.
        if (!pool.isShutdown())
            pool.submit(runnable);
    }

    //添加多个任务
    public void addAllTask(List<Runnable> runnables) {
        // For null or empty input no pool is created, so isComplete reports true at once and run
        // goes straight to its final check.
        if (runnables == null || runnables.size() == 0)
            return;
        for (int i = 0; i < runnables.size(); i++) {
            addTask(runnables.get(i));
        }
        // Shutting down lets isTerminated become true once the queued tasks finish, which is what
        // run's polling loop waits for.
        pool.shutdown();
    }

    //所有任务是否已经完成
    public boolean isComplete() {
        // A null pool counts as complete; clearing it after termination makes a later addTask
        // build a fresh pool.
        if (pool != null) {
            if (pool.isTerminated()) {
                pool = null;
            } else {
                return false;
            }
        }
        return true;
    }

    public void stopUpload() {
        // shutdownNow interrupts running uploads, so run's polling loop sees termination and goes
        // on to record the outcome.
        if (pool != null)
            pool.shutdownNow();
        UploadService.getTasksMap().remove(courseware.uuid);
    }

    public static List<Runnable> getUpTaskList(Courseware courseware) {
        return getUpTaskList(courseware, thread);
    }

    /**
     * Rereads the courseware, its pages and their voices and videos from the database, so states
     * reflect the latest writes. Tasks come in this order: cover, page images, voices, then each
     * video's cover and file. Any exception makes it return null instead of a list.
     */
    private static List<Runnable> getUpTaskList(Courseware courseware, UploadThread owner) {
        List<Runnable> runnables = new ArrayList<>();

        if (courseware == null)
            return runnables;
        try {
            List<CoursewarePageVoice> coursewarePageVoices = new ArrayList<>();
            List<CoursewarePageVideo> coursewarePageVideos = new ArrayList<>();

            final Courseware courseware1 = DbManager.getCourseInfoDao().queryOne(courseware.id);

            final List<CoursewarePage> coursewarePages = DbManager.getCourseStepDao().queryAll(courseware1.id);
            for (CoursewarePage coursewarePage : coursewarePages) {
                coursewarePageVoices.addAll(DbManager.getCourseAudioDao().queryAll(coursewarePage.id));
                coursewarePageVideos.addAll(DbManager.getCourseVideoDao().queryAll(coursewarePage.id));
            }
            // Every object key is "android/" + code + "/" + userid + this millisecond timestamp +
            // the file name after the last separator; for example "/sdcard/x/p1.jpg" gives a key
            // ending in "<millis>p1.jpg". The image, audio and video prefixes are identical.
            String end = "" + System.currentTimeMillis();
            String bucketName = "wied-oss";//空间名字
            String logInfo = "android/" + GlobalConstants.code + "/" + GlobalConstants.userid;
            String ImgobjectKey = logInfo + end;
            String AudioobjectKey = logInfo + end;
            String VideoobjectKey = logInfo + end;

            // State 4 marks a file as already uploaded, so it gets no task.
            if (courseware1.img_state != 4) {//如果封面图片没有上传
                Uploader uploader = new Uploader(bucketName,
                        ImgobjectKey + courseware1.cover.substring(courseware1.cover.lastIndexOf(File.separator) + 1),
                        courseware1.cover,// 文件的存放路径
                        courseware1.id, courseware1.id, 0, 0, owner);
                runnables.add(uploader);
            }
            for (CoursewarePage coursewarePage : coursewarePages) {
                //得到每一页的照片
                if (coursewarePage.state != 4) {//如果已完成则不上传
                    Uploader uploader = new Uploader(bucketName,
                            ImgobjectKey + coursewarePage.path.substring(coursewarePage.path.lastIndexOf(File.separator) + 1),
                            coursewarePage.path,// 文件的存放路径
                            coursewarePage.id, courseware1.id, 0, 1, owner);
                    runnables.add(uploader);
                }
            }

            for (CoursewarePageVoice audio : coursewarePageVoices) {
                if (audio.state != 4) {//如果已完成则不上传
                    Uploader uploader1 = new Uploader(bucketName,
                            AudioobjectKey + audio.filePath.substring(audio.filePath.lastIndexOf(File.separator) + 1),
                            audio.filePath,// 文件的存放路径
                            audio.id, courseware1.id, 1, owner);
                    runnables.add(uploader1);
                }
            }

            for (int i = 0; i < coursewarePageVideos.size(); i++) {
                CoursewarePageVideo video1 = coursewarePageVideos.get(i);
                if (video1.img_state != 4) {//如果已完成则不上传
                    Uploader uploader2 = new Uploader(bucketName,
                            VideoobjectKey + video1.cover_path.substring(video1.cover_path.lastIndexOf(File.separator) + 1),
                            video1.cover_path,// 文件的存放路径
                            video1.id, courseware1.id, 0, 2, owner);
                    runnables.add(uploader2);
                }


                // The loop index is inserted into the key, so two videos whose files share a name
                // get distinct keys, e.g. "v.mp4" at i=0 and i=1 gives "...0v.mp4" and
                // "...1v.mp4"; video covers get no index.
                if (video1.state != 4) {//如果已完成则不上传
                    Uploader uploader3 = new Uploader(bucketName,
                            VideoobjectKey + i + video1.filePath.substring(video1.filePath.lastIndexOf(File.separator) + 1),
                            video1.filePath,// 文件的存放路径
                            video1.id, courseware1.id, 2, owner);
                    runnables.add(uploader3);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            // Null instead of an empty list: addAllTask treats it as nothing to run, and run's
            // final check sends it to the pause/failure branch.
            runnables = null;
        }

        return runnables;
    }

    @Override
    public void run() {
        if (null != courseware) {
            // Status 1 is stored and announced before the task list is built, so listeners see the
            // loading state during the database queries.
            DbManager.getCourseInfoDao().update(courseware.id, 1);//加载状态
            EventBus.getDefault().post(new UpLoadCompleteEvent(courseware.id, 1));
            runnables = getUpTaskList(courseware, this);
            addAllTask(runnables);//添加所有任务
            // Polls each second; an interrupt is only logged, so the loop ends only when the pool
            // has terminated or was never created.
            while (true) {
                if (isComplete()) {
                    break;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            EventBus.getDefault().post(new UpdateProgressEvent(courseware.id));

            //如果已经上传完成，则上传课件
            List<Runnable> left = getUpTaskList(courseware);
            if (left != null && left.size() == 0) {
                Log.i("guoyanfeng", "555");
                uploadCourseware(courseware.id);
            } else {
                //如果是因为网络异常返回主动暂停任务
                if (UploadService.isStop || isPause) {
                    DbManager.getCourseInfoDao().update(courseware.id, 2);//暂停状态
                    EventBus.getDefault().post(new UpLoadCompleteEvent(courseware.id, 2));
                } else {
                    DbManager.getCourseInfoDao().update(courseware.id, 3);//加载失败
                    EventBus.getDefault().post(new UpLoadCompleteEvent(courseware.id, 3));
                }
                UploadService.getTasksMap().remove(courseware.uuid);
            }
        }
    }


    /**
     * Builds the request body from the stored courseware and sends it as request "1905"; the
     * callbacks set the final status to 4 on success or 3 on error or empty data.
     */
    private void uploadCourseware(final int id) {
        JSONObject jsonObject = new JSONObject();
        final Courseware newCourseware = DbManager.getCourseware(id);
        if (newCourseware == null) {
            DbManager.getCourseInfoDao().update(id, 3);//更改状态
            EventBus.getDefault().post(new UpLoadCompleteEvent(id, 3));//3上传失败
            return;
        }

        try {

            jsonObject.put("name", newCourseware.title);//课件名称
            jsonObject.put("cover", newCourseware.cover.startsWith("http://") ? newCourseware.cover : newCourseware.url);//封面网络路径

            if (!TextUtils.isEmpty(newCourseware.categoryid))
                jsonObject.put("categoryid", Integer.valueOf(newCourseware.categoryid));//课件tiD
            jsonObject.put("status", 1);//状态
            jsonObject.put("width", newCourseware.width + "");//宽
            jsonObject.put("height", newCourseware.height + "");//高

            Gson gson = new GsonBuilder().serializeNulls().create();
            // "list" holds the steps serialised as JSON text, a string value inside the object,
            // with null fields kept by serializeNulls.
            String list = gson.toJson(newCourseware.steps);
            jsonObject.put("list", list);//课件步骤

            // Size is each step's size plus its audio sizes; steps of 100 and 200 with one audio
            // of 50 give "350". Video sizes are not added.
            Long fileSize = 0L;
            for (CoursewarePage step : newCourseware.steps) {//计算课件总大小
                fileSize += step.size;
                if (step.audio != null) {
                    for (CoursewarePageVoice audio : step.audio) {
                        fileSize += audio.size;
                    }
                }
            }

            jsonObject.put("size", fileSize + "");
            // The id is sent only when the courseware already has a server id; otherwise the key
            // is left out.
            if (!TextUtils.isEmpty(newCourseware.course_id))
                jsonObject.put("id", newCourseware.course_id);//已有课件的Id


            Gson gson1 = new GsonBuilder().serializeNulls().create();
            Log.e("jiyk", gson1.toJson(newCourseware.steps));
            Log.e("jiyk", gson1.toJson(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is sent even if a JSONException stopped filling the object partway, with
        // whatever fields were added before it.
        MyHttpUtils.doNetWork("1905", jsonObject, new AESdecodeCallBack() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.i("guoyanfeng", "555onError");
                DbManager.getCourseInfoDao().update(newCourseware.id, 3);//更改状态
                EventBus.getDefault().post(new UpLoadCompleteEvent(newCourseware.id, 3));//3上传失败
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                Log.i("guoyanfeng", "55555"+response);
                Entity1905 entity1903 = new Gson().fromJson(response, Entity1905.class);
                if (entity1903 == null || entity1903.getData() == null) {
                    DbManager.getCourseInfoDao().update(newCourseware.id, 3);//更改状态
                    EventBus.getDefault().post(new UpLoadCompleteEvent(newCourseware.id, 3));//3上传失败
                    return;
                }
                // The id returned by the server is saved, so a later upload of this courseware
                // sends it as "id".
                newCourseware.course_id = entity1903.getData().id;//新课件Id
                DbManager.getCourseInfoDao().update(newCourseware);//同步数据库
                DbManager.getCourseInfoDao().update(newCourseware.id, 4);//更改状态
                EventBus.getDefault().post(new UpLoadCompleteEvent(newCourseware.id, 4));//通知上传完成

            }
        });


    }

    /**
     * Completed count is the total minus the tasks still pending in the database; a total of 13
     * with 4 pending gives 9.
     */
    public static int getCompleteTaskCount(Courseware courseware) {
        int total = getTotalTaskCount(courseware);
        int remain = getUpTaskList(courseware).size();
        return total - remain;
    }

    public static int getTotalTaskCount(Courseware courseware) {
        // One task per audio, two per video (cover and file), one per step, plus 1 for the
        // courseware cover, matching the kinds getUpTaskList builds; 3 audios, 2 videos and 5
        // steps give 3 + 4 + 5 + 1 = 13.
        int total = courseware.audio_count + courseware.video_count * 2 + courseware.step_count + 1;
        return total;
    }
}
