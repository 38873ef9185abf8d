/*
 * Runs courseware uploads in the background, one UploadThread per courseware uuid, kept in a
 * static map that getTasksMap exposes. onStartService starts the service with an id.
 * onStartCommand loads that courseware from the database and starts a thread unless one for the
 * same uuid is still alive. onStopService sets isStop, which Uploader.run also checks, pauses and
 * stops each tracked thread, then stops the service.
 */
package com.alreto.www.zhihuijiaoyu.oss;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.alreto.www.zhihuijiaoyu.db.DbManager;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.Courseware;
import com.alreto.www.zhihuijiaoyu.oss.upload.UploadThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 课件上传服务：每个课件（按 uuid）一个 UploadThread
 */
public class UploadService extends Service {
    private static final String EXTRA_ID = "coursewareId";
    /** 服务被停止时为 true，正在上传的课件因此记为暂停而不是失败 */
    public static boolean isStop;
    /**
     * Synchronized because it is touched from several threads; this class only adds or replaces
     * entries.
     */
    private static final Map<String, UploadThread> tasksMap = Collections.synchronizedMap(new HashMap<String, UploadThread>());

    public static Map<String, UploadThread> getTasksMap() {
        return tasksMap;
    }

    /**
     * 开始（或继续）上传数据库中的课件
     * @param id 课件ID
     */
    public static void onStartService(int id) {
        Context context = MyApp.getContext();
        context.startService(new Intent(context, UploadService.class).putExtra(EXTRA_ID, id));
    }

    /**
     * 暂停全部上传并停止服务
     */
    public static void onStopService() {
        isStop = true;
        // Iterates a snapshot so the map may change while threads are being stopped.
        for (UploadThread thread : new ArrayList<>(tasksMap.values())) {
            thread.setPause(true);
            thread.stopUpload();
        }
        Context context = MyApp.getContext();
        context.stopService(new Intent(context, UploadService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isStop = false;
        // A null intent gives id -1; a thread starts only for a courseware the database returns.
        int id = intent == null ? -1 : intent.getIntExtra(EXTRA_ID, -1);
        Courseware courseware = DbManager.getCourseware(id);
        if (courseware != null) {
            UploadThread running = tasksMap.get(courseware.uuid);
            if (running == null || !running.isAlive()) {
                UploadThread thread = new UploadThread(courseware);
                tasksMap.put(courseware.uuid, thread);
                thread.start();
            }
        }
        // Not sticky: a killed service is not restarted, so uploads resume only through another
        // onStartService call.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
