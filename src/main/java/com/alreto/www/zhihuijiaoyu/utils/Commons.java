/*
 * Static helpers: step numbering, Chinese-character detection and URL encoding. It also resolves
 * an audio cache directory and downloads audio files asynchronously. Each download reports its
 * outcome once by posting a DownLoadSuccessEvent, with a success flag and the target path, on the
 * default EventBus.
 */
package com.alreto.www.zhihuijiaoyu.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.alreto.www.zhihuijiaoyu.module.MyApp;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Commons {

    /**
     * Chinese numerals one through nineteen; index 0 holds "一".
     */
    public static String[] numArray = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二", "十三", "十四", "十五",
            "十六", "十七", "十八", "十九"};


    /**
     * Converts a zero-based position to a one-based label: 0 gives "1", 4 gives "5", and any
     * negative gives "".
     */
    public static String getStepStr(int position) {
        if (position >= 0) {
            return (position + 1) + "";
        } else {
            return "";
        }
    }

    /**
     * 判断字符串是否含有中文
     *
     * @param str
     * @return
     */
    public static boolean isHasChinese(String str) {
        boolean result = false;
        if (!TextUtils.isEmpty(str)) {
            // Matches one character in U+4E00–U+9FA5; find succeeds on any occurrence, so "abc中"
            // is true.
            String regEx = "[\u4e00-\u9fa5]";
            Pattern pattern = Pattern.compile(regEx);
            Matcher matcher = pattern.matcher(str);
            if (matcher.find()) {
                result = true;
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }


    /**
     * Null or empty input gives "". URLEncoder turns spaces into "+", so "a b" becomes "a+b". An
     * encoding failure also returns "".
     */
    public static String encodeString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String encodeStr = "";
        try {
            encodeStr = URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodeStr;
    }

    public static String OGG_EXT = ".ogg";

    /**
     * For md5 "abc" this yields "<cacheDir>/abc.ogg".
     */
    public static String getCacheRecordPath(String md5) {
        String path = null;
        String cacheDir = getRecordCacheDir();
        if (cacheDir != null) {
            path = cacheDir + File.separator + md5 + OGG_EXT;
        }
        return path;
    }

    /**
     * Prefers the external storage root and creates "msbpro/audios" under it. If that directory
     * still does not exist after mkdirs, it falls back to "audios" in the app's private files
     * directory.
     */
    public static String getRecordCacheDir() {
        String cachePath = null;
        if (Environment.getExternalStorageDirectory() != null) {
            cachePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            if (MyApp.getInstance() != null) {
                cachePath = MyApp.getInstance().getExternalCacheDir().getAbsolutePath();
            } else {
                cachePath = MyApp.getInstance().getCacheDir().getAbsolutePath();
            }
        }
        File cache = new File(cachePath, "msbpro" + File.separator + "audios");
        if (!cache.exists()) {
            cache.mkdirs();
        }
        // Checked again because mkdirs can fail without throwing.
        if (cache.exists()) {
            return cache.getAbsolutePath();
        }

        File appStore = new File(MyApp.getInstance().getFilesDir(), "audios");
        if (!appStore.exists()) {
            appStore.mkdirs();
        }
        return appStore.getAbsolutePath();
    }

    /**
     * 下载音频
     *
     * @param url
     * @param path
     */
    public static void downloadVoive(final String url, final String path) {
        // Builds a new OkHttpClient for each call; enqueue runs the request asynchronously, and
        // both callbacks run on OkHttp's worker threads.
        Request request = new Request.Builder().url(url).build();
        //new call
        Call call = new OkHttpClient.Builder().build().newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //异步回调有误
                EventBus.getDefault().post(new DownLoadSuccessEvent(false, path));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[1024];
                int len;
                FileOutputStream fos = null;
                try {
                    // A non-2xx status closes the body and reports failure without creating the
                    // file.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        EventBus.getDefault().post(new DownLoadSuccessEvent(false, path));
                        return;
                    }
                    is = response.body().byteStream();//获得返回体
                    response.body().contentLength();

                    File file = new File(path);
                    fos = new FileOutputStream(file);
                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    //下载成功
                    EventBus.getDefault().post(new DownLoadSuccessEvent(true, path));
                    //刷新
                    fos.flush();
                } catch (Exception e) {

                    //下载有误
                    EventBus.getDefault().post(new DownLoadSuccessEvent(false, path));
                } finally {
                    // Errors while closing are ignored so that both streams get a close attempt.
                    if (is != null) try {
                        is.close();
                    } catch (IOException e) {
                    }
                    if (fos != null) try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }
}
