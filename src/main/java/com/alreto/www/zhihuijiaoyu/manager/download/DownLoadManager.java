/*
 * Singleton downloader with a per-user list of unfinished tasks keyed by task ID, saved as JSON in
 * SharedPreferences under a key built from the user ID. Starting a task queues it on a pool of
 * three threads. The worker streams the body into a temp file and resumes with a Range header when
 * breakpoints are on, then renames the file to its destination and drops the task. The calls map
 * holds each live request; cancel removes the entry, and finish and failed compare against it to
 * tell completion from cancellation.
 */
package com.alreto.www.zhihuijiaoyu.manager.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载管理：按任务 ID 添加、开始、停止、删除下载任务，任务列表按用户保存在 SharedPreferences 中。
 * 下载中的文件写在 FileHelper.getTempDirPath()，完成后移到任务的目标目录，并从任务列表移除。
 */
public class DownLoadManager {
    private static final String SP_NAME = "download_tasks";
    /**
     * Also the pool size, so at most three downloads run at once and further ones wait in the
     * executor queue.
     */
    private static final int MAX_RUNNING = 3;
    /**
     * Minimum gap in milliseconds between progress posts, so fast reads report roughly three times
     * a second.
     */
    private static final long PROGRESS_INTERVAL = 300;

    private static DownLoadManager instance;

    private final SharedPreferences preferences;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(MAX_RUNNING);
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    /**
     * Insertion order is kept, so getAllTask and the saved JSON list tasks in the order they were
     * added.
     */
    private final Map<String, TaskInfo> tasks = new LinkedHashMap<>();
    /**
     * A present entry means a worker owns that task's request; removing it tells that worker it
     * was cancelled.
     */
    private final Map<String, Call> calls = new HashMap<>();
    /**
     * Replaced by setAllTaskListener and read only inside posted runnables, each of which checks
     * it for null.
     */
    private DownLoadListener listener;
    /**
     * download reads this once at its start, so a change affects only later runs.
     */
    private boolean supportBreakpoint = false;
    /**
     * Selects which saved list is loaded and written; null maps to the key "tasks_".
     */
    private String userId;

    private DownLoadManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        userId = FileHelper.userID;
        loadTasks();
    }

    /**
     * 登录用户变了（FileHelper.userID 由 MyApp 设置）时先换成该用户的任务列表
     */
    public static synchronized DownLoadManager getInstance() {
        if (instance == null) {
            instance = new DownLoadManager(MyApp.getContext());
        } else if (!TextUtils.equals(instance.userId, FileHelper.userID)) {
            instance.changeUser(FileHelper.userID);
        }
        return instance;
    }

    /**
     * 切换用户：停止当前用户的任务，载入新用户保存的任务列表
     */
    public synchronized void changeUser(String userId) {
        for (TaskInfo task : tasks.values()) {
            cancel(task);
        }
        // Saving has to come before userId changes, because spKey is derived from it; otherwise
        // the old list would be written under the new user's key.
        saveTasks();
        this.userId = userId;
        // FileHelper.userID is also updated, so later getInstance calls see no change and do not
        // swap again.
        FileHelper.userID = userId;
        loadTasks();
    }

    /**
     * 所有任务的回调（后设置的替换先前的）
     */
    public void setAllTaskListener(DownLoadListener listener) {
        this.listener = listener;
    }

    /**
     * @param supportBreakpoint 为 true 时停止的任务保留已下载部分，下次从断点续传；为 false 时从头下载
     */
    public void setSupportBreakpoint(boolean supportBreakpoint) {
        this.supportBreakpoint = supportBreakpoint;
    }

    /**
     * 添加并开始下载任务
     * @return 1 已添加并开始；-1 目标文件已存在；0 该任务已在列表中
     */
    public synchronized int addTask(String taskId, String url, String fileName, String filePath) {
        // The destination check comes first, so an existing file returns -1 even for a task ID
        // already in the list.
        if (new File(filePath, fileName).exists()) {
            return -1;
        }
        if (tasks.containsKey(taskId)) {
            return 0;
        }
        TaskInfo task = new TaskInfo(taskId, url, fileName, filePath);
        tasks.put(taskId, task);
        // Saved before starting, so the task stays listed even if the download never begins.
        saveTasks();
        start(task);
        return 1;
    }

    /**
     * 添加并开始下载任务，下载到 file
     */
    public int addTask(String taskId, String url, File file) {
        return addTask(taskId, url, file.getName(), file.getParent());
    }

    /**
     * @return 该任务，不在列表中时为 null
     */
    public synchronized TaskInfo getTaskInfo(String taskId) {
        return tasks.get(taskId);
    }

    /**
     * @return 全部未完成的任务
     */
    public synchronized ArrayList<TaskInfo> getAllTask() {
        // A copy, so callers can iterate it without holding the lock.
        return new ArrayList<>(tasks.values());
    }

    public synchronized void startTask(String taskId) {
        TaskInfo task = tasks.get(taskId);
        // A task already marked downloading is skipped, so no second worker gets queued for it.
        if (task != null && !task.isOnDownloading()) {
            start(task);
        }
    }

    public synchronized void stopTask(String taskId) {
        TaskInfo task = tasks.get(taskId);
        if (task != null) {
            cancel(task);
        }
    }

    /**
     * 停止并删除任务及其未完成的文件
     */
    public synchronized void deleteTask(String taskId) {
        TaskInfo task = tasks.remove(taskId);
        if (task != null) {
            cancel(task);
            // The partial file is removed even in breakpoint mode; an already finished destination
            // file is not touched.
            tempFile(task).delete();
            saveTasks();
        }
    }

    private void start(final TaskInfo task) {
        // The flag is set before queuing, so a stop that arrives while the task waits is seen by
        // download's first check.
        task.setOnDownloading(true);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(task);
                }
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(task);
            }
        });
    }

    private void cancel(final TaskInfo task) {
        // The old flag decides who reports the stop: the worker, if a call exists, or this method,
        // if the task was only queued.
        boolean wasRunning = task.isOnDownloading();
        task.setOnDownloading(false);
        Call call = calls.remove(task.getTaskID());
        if (call != null) {
            // 下载线程收到取消后回调 onStop
            call.cancel();
        } else if (wasRunning) {
            // 还在排队、尚未开始
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStop(task, supportBreakpoint);
                    }
                }
            });
        }
    }

    private File tempFile(TaskInfo task) {
        // The name-based UUID is derived from the task ID bytes, so the same task maps to the same
        // temp file across restarts, which resuming depends on.
        return new File(FileHelper.getTempDirPath(),
                UUID.nameUUIDFromBytes(task.getTaskID().getBytes()).toString() + "_" + task.getFileName());
    }

    private void download(final TaskInfo task) {
        File temp = tempFile(task);
        // The flag is captured once, so the delete, the resume offset and the callbacks of this
        // run agree even if the setting changes meanwhile.
        final boolean breakpoint = supportBreakpoint;
        long start;
        Call call;
        synchronized (this) {
            // The worker quits silently if the task was stopped while queued, deleted or replaced
            // in the map, or already has a live request.
            if (!task.isOnDownloading() || tasks.get(task.getTaskID()) != task
                    || calls.containsKey(task.getTaskID())) {
                return;
            }
            // Without breakpoints any leftover partial file is discarded and the download starts
            // at zero.
            if (!breakpoint) {
                temp.delete();
            }
            // The resume offset is the partial file's size, e.g. 40000 bytes on disk sends
            // "bytes=40000-".
            start = temp.exists() ? temp.length() : 0;
            Request.Builder builder;
            try {
                builder = new Request.Builder().url(task.getUrl());
            } catch (IllegalArgumentException e) {
                // A URL that the builder rejects is reported with a null call. No call was
                // registered, so this matches the missing map entry and failed reports onError.
                failed(task, null, temp, breakpoint, new IOException(e));
                return;
            }
            if (start > 0) {
                builder.header("Range", "bytes=" + start + "-");
            }
            call = client.newCall(builder.build());
            // The call is registered inside the lock so cancel can find and abort it; the blocking
            // execute runs outside the lock.
            calls.put(task.getTaskID(), call);
        }
        try {
            Response response = call.execute();
            try {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                // A success code other than 206 means the whole file was sent, so the offset
                // resets and the temp file is overwritten instead of appended.
                if (response.code() != 206) {
                    start = 0;
                }
                long length = response.body().contentLength();
                // An unknown length (-1) records size 0; otherwise the total is offset plus
                // remaining bytes, e.g. 40000 + 60000 = 100000.
                task.setFileSize(length < 0 ? 0 : start + length);
                task.setDownFileSize(start);
                temp.getParentFile().mkdirs();
                InputStream in = response.body().byteStream();
                // The file is opened in append mode only when resuming from a non-zero offset.
                OutputStream out = new FileOutputStream(temp, start > 0);
                try {
                    byte[] buf = new byte[8192];
                    long lastPost = 0;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        task.setDownFileSize(task.getDownFileSize() + n);
                        long now = SystemClock.uptimeMillis();
                        // lastPost starts at 0, so the first chunk posts progress at once.
                        if (now - lastPost >= PROGRESS_INTERVAL) {
                            lastPost = now;
                            postProgress(task, breakpoint);
                        }
                    }
                } finally {
                    out.close();
                }
            } finally {
                response.close();
            }
            // Reached only after both streams close. Cancelling the call makes a blocked read
            // throw IOException, which takes the failed path instead.
            finish(task, call, temp);
        } catch (IOException e) {
            failed(task, call, temp, breakpoint, e);
        }
    }

    private void postProgress(final TaskInfo task, final boolean breakpoint) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onProgress(task, breakpoint);
                }
            }
        });
    }

    private void finish(final TaskInfo task, Call call, File temp) throws IOException {
        synchronized (this) {
            // If the map no longer holds this call, the task was stopped or deleted after the last
            // read; the run is treated as cancelled and goes through failed.
            if (calls.get(task.getTaskID()) != call) {
                throw new IOException("cancelled");
            }
            File dest = new File(task.getFilePath(), task.getFileName());
            dest.getParentFile().mkdirs();
            // renameTo reports failure by returning false, so the result is turned into an
            // IOException that failed then reports as an error.
            if (!temp.renameTo(dest)) {
                throw new IOException("cannot move " + temp + " to " + dest);
            }
            // The final size is the number of bytes actually received, which also replaces the 0
            // recorded for an unknown length.
            task.setFileSize(task.getDownFileSize());
            task.setOnDownloading(false);
            calls.remove(task.getTaskID());
            // The task leaves the list before saving, so finished tasks are not persisted.
            tasks.remove(task.getTaskID());
            saveTasks();
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // One runnable gives a final full progress call, then onSuccess, then
                    // afterSuccess, in that order.
                    listener.onProgress(task, supportBreakpoint);
                    listener.onSuccess(task);
                    listener.afterSuccess(task);
                }
            }
        });
    }

    /**
     * 下载中断：被取消（停止、删除、切换用户）时回调 onStop，否则回调 onError
     */
    private void failed(final TaskInfo task, Call call, File temp, final boolean breakpoint, IOException e) {
        final boolean error;
        synchronized (this) {
            // If the call is still registered, nobody cancelled it, so the run ended in a real
            // error. A missing or different entry means a stop, delete or user change came first.
            // A null call with no entry, as for a rejected URL, also counts as an error.
            error = calls.get(task.getTaskID()) == call;
            if (error) {
                calls.remove(task.getTaskID());
                task.setOnDownloading(false);
            }
            // Without breakpoints a stopped or failed task loses its partial file and progress, so
            // its next start begins at zero. A task already started again is left alone.
            if (!breakpoint && !task.isOnDownloading()) {
                temp.delete();
                task.setDownFileSize(0);
            }
            // Saved only while this same task is still listed, so a deleted task is not written
            // back.
            if (tasks.get(task.getTaskID()) == task) {
                saveTasks();
            }
        }
        if (error) {
            e.printStackTrace();
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (error) {
                    listener.onError(task);
                } else {
                    listener.onStop(task, breakpoint);
                }
            }
        });
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    private String spKey() {
        // For example, user u1 gives the key "tasks_u1".
        return "tasks_" + (userId == null ? "" : userId);
    }

    private void loadTasks() {
        // The map is cleared first, so a user with no saved JSON starts with an empty list rather
        // than the previous user's tasks.
        tasks.clear();
        String json = preferences.getString(spKey(), null);
        if (json != null) {
            List<TaskInfo> list = gson.fromJson(json, new TypeToken<List<TaskInfo>>() {
            }.getType());
            for (TaskInfo task : list) {
                tasks.put(task.getTaskID(), task);
            }
        }
    }

    private void saveTasks() {
        preferences.edit().putString(spKey(), gson.toJson(new ArrayList<>(tasks.values()))).apply();
    }
}
