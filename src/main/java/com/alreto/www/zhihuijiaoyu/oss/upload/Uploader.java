/*
 * Uploads one local courseware file as a multipart POST and records the result in the database.
 * run skips all work while the service is stopping or its thread is paused. Otherwise it sets
 * state 1 and streams the file through ProgressBody, which stores each new whole percent. On a
 * valid reply it keeps the first returned URL with progress 100 and state 4. Any exception sets
 * state 3, and both outcomes post an UpdateProgressEvent.
 */
package com.alreto.www.zhihuijiaoyu.oss.upload;

import com.alreto.www.zhihuijiaoyu.api.AppInterface;
import com.alreto.www.zhihuijiaoyu.db.DbManager;
import com.alreto.www.zhihuijiaoyu.entity.Entity1103;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.oss.UpdateProgressEvent;
import com.alreto.www.zhihuijiaoyu.oss.UploadService;
import com.alreto.www.zhihuijiaoyu.utils.TokenUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;

import de.greenrobot.event.EventBus;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 上传课件的一个文件（封面、页面图片、视频封面、音频或视频）到应用服务端的上传接口，
 * 把进度、状态和得到的网络地址写回数据库。
 */
public class Uploader implements Runnable {
    /** 上传接口的 source 参数：课件素材 */
    private static final int SOURCE_COURSEWARE = 10;
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String objectKey;
    private final String filePath;
    private final int id;
    private final int coursewareId;
    private final int type;
    private final int imgFrom;
    private final UploadThread thread;
    private volatile int progress;
    private volatile int state;
    private String url;

    /**
     * 图片
     * @param bucketName 存储空间（由服务端决定，这里不用）
     * @param objectKey 上传后的文件名
     * @param filePath 本地文件
     * @param id 图片所属记录的ID
     * @param coursewareId 课件ID
     * @param type 0 图片
     * @param imgFrom 0 课件封面，1 页面图片，2 视频封面
     */
    public Uploader(String bucketName, String objectKey, String filePath, int id, int coursewareId, int type, int imgFrom, UploadThread thread) {
        this.objectKey = objectKey;
        this.filePath = filePath;
        this.id = id;
        this.coursewareId = coursewareId;
        this.type = type;
        this.imgFrom = imgFrom;
        this.thread = thread;
    }

    /**
     * 音频或视频
     * @param type 1 音频，2 视频
     */
    public Uploader(String bucketName, String objectKey, String filePath, int id, int coursewareId, int type, UploadThread thread) {
        this(bucketName, objectKey, filePath, id, coursewareId, type, 0, thread);
    }

    public int getType() {
        return type;
    }

    public int getImgFrom() {
        return imgFrom;
    }

    public int getId() {
        return id;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * @return 1 上传中，3 失败，4 完成
     */
    public int getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void run() {
        // An early return leaves state and the database untouched and posts no event; a null
        // thread means only isStop is checked.
        if (UploadService.isStop || (thread != null && thread.isPause())) {
            return;
        }
        state = 1;
        DbManager.updateState(this);
        try {
            final File file = new File(filePath);
            RequestBody fileBody = new ProgressBody(RequestBody.create(MediaType.parse("application/octet-stream"), file));
            // The server's type is this class's type plus one: image 0 sends 1, audio 1 sends 2,
            // video 2 sends 3. objectKey becomes the file name of the mFile part.
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("type", String.valueOf(type + 1))
                    .addFormDataPart("source", String.valueOf(SOURCE_COURSEWARE))
                    .addFormDataPart("token", TokenUtils.getToken(MyApp.getContext()))
                    .addFormDataPart("mFile", objectKey, fileBody)
                    .build();
            Response response = CLIENT.newCall(new Request.Builder().url(AppInterface.UpLoad).post(body).build()).execute();
            String json;
            try {
                // The body is read fully and the response closed before parsing, so the connection
                // is released even if reading throws.
                json = response.body().string();
            } finally {
                response.close();
            }
            Entity1103 entity = new Gson().fromJson(json, Entity1103.class);
            // A non-2xx status, a body Gson parses to null, code -1 or 4, or a reply without any
            // URL all become an IOException handled below.
            if (!response.isSuccessful() || entity == null || entity.getCode() == -1 || entity.getCode() == 4
                    || entity.getData() == null || entity.getData().getImageUrlList() == null
                    || entity.getData().getImageUrlList().isEmpty()) {
                throw new IOException("upload failed: " + json);
            }
            url = entity.getData().getImageUrlList().get(0).getOriginalFileUrl();
            // 100 is set only after the server confirmed; ProgressBody stops at 99.
            progress = 100;
            state = 4;
            DbManager.update(this);
        } catch (Exception e) {
            e.printStackTrace();
            // Reached on any exception, such as a missing file or a network error; progress keeps
            // its last value.
            state = 3;
            DbManager.updateState(this);
        }
        // Posted after success and failure alike, carrying the courseware id, not this file's id.
        EventBus.getDefault().post(new UpdateProgressEvent(coursewareId));
    }

    /**
     * 写出请求体时按已写字节更新上传进度
     */
    private class ProgressBody extends RequestBody {
        private final RequestBody delegate;

        ProgressBody(RequestBody delegate) {
            this.delegate = delegate;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // Scaled to 0..99 so finishing the write never reads as done; e.g. 505,000 of
                    // 1,000,000 bytes gives 505000*99/1000000 = 49. An unknown or zero total keeps
                    // it at 0.
                    int p = total > 0 ? (int) (written * 99 / total) : 0;
                    // The database is written only when the whole percent changes, so there are at
                    // most about 100 writes per file.
                    if (p != progress) {
                        progress = p;
                        DbManager.updateProgress(Uploader.this);
                    }
                }
            });
            delegate.writeTo(counting);
            // Okio.buffer holds bytes until a segment fills; flush pushes the rest through the
            // counting sink, so the tail is sent and counted.
            counting.flush();
        }
    }
}
