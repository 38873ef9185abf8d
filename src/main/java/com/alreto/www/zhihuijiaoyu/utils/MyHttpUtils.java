/*
 * Sends requests to the app's server through OkHttpUtils. doNetWork wraps a trade code and JSON
 * payload in an envelope of device, token, version, channel and school fields, AES-encrypts it and
 * posts it as a string body. The upload methods post files as multipart forms with the token among
 * the form params. The single-file uploads rename the file with a generated unique number.
 * downLoad fetches a URL into a FileCallBack, and all responses arrive asynchronously at the
 * caller's callback.
 */
package com.alreto.www.zhihuijiaoyu.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alreto.www.zhihuijiaoyu.GlobalConstants;
import com.alreto.www.zhihuijiaoyu.api.AppInterface;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http请求的帮助类
 * 支持okhttp
 */

public class MyHttpUtils {
    /**
     * Holds the last ID handed out; it is shared across threads so generated upload file names
     * never repeat within one process run.
     */
    private static final AtomicLong LAST_NAME_ID = new AtomicLong();

    /**
     * Returns max(now, last + 1), so IDs follow the clock but stay strictly increasing. For
     * example, with last = 1000: now = 1000 gives 1001, and now = 1005 gives 1005.
     */
    private static long nextFileNameId() {
        long now = System.currentTimeMillis();
        while (true) {
            long last = LAST_NAME_ID.get();
            long next = Math.max(now, last + 1);
            // The compare-and-set fails if another thread stored a new value after the read; the
            // loop then retries with the fresh value.
            if (LAST_NAME_ID.compareAndSet(last, next)) {
                return next;
            }
        }
    }
    /**
     * 将请求数据加上公共参数并AES加密后发送到服务端
     *
     * @param tradeCode
     * @param data
     * @param callback
     */
    public static void doNetWork(String tradeCode, JSONObject data, Callback callback) {
        PackageManager pm = MyApp.applicationContext.getPackageManager();
        PackageInfo pi = null;
        try {
            // Looks up the package info for the version name sent in the envelope.
            pi = pm.getPackageInfo(MyApp.applicationContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        AESUtils aesUtils = new AESUtils();
        MyTimeUtils myTimeUtils = new MyTimeUtils();
        JSONObject jsonObject = new JSONObject();
        try {
            // Builds the outer envelope: the caller's data becomes a nested "data" object beside
            // the time, device ID, token, trade code, device type and version.
            jsonObject.put("tradeTime", myTimeUtils.getTime());
            jsonObject.put("data", data);
            jsonObject.put("deviceImsi", myTimeUtils.getID(MyApp.applicationContext));
            jsonObject.put("token", TokenUtils.getToken(MyApp.applicationContext));
            jsonObject.put("tradeCode", tradeCode);
            jsonObject.put("deviceType", 2);
            jsonObject.put("version",pi.versionName);
            try {
                ApplicationInfo appInfo = MyApp.getContext().getPackageManager()
                        .getApplicationInfo(MyApp.getContext().getPackageName(),
                                PackageManager.GET_META_DATA);
                // Reads the channel from the manifest's meta-data. If the key is absent the value
                // is null, and org.json's put with null drops the field instead of sending it.
                String channel = appInfo.metaData.getString("BaiduMobAd_CHANNEL");
                jsonObject.put("channel",channel);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // A stored school code takes priority; when it is empty, the built-in
            // GlobalConstants.code is sent instead.
            if (TextUtils.isEmpty(AppInterface.getSchoolCode(MyApp.applicationContext))) {
                jsonObject.put("schoolCode", GlobalConstants.code);
            } else {
                jsonObject.put("schoolCode", AppInterface.getSchoolCode(MyApp.applicationContext));
            }
            LogUtil.v("MyHttpUtils", jsonObject.toString());
        } catch (JSONException e) {
            // A JSONException skips the remaining puts, but the fields already added are still
            // encrypted and posted below.
            e.printStackTrace();
        }
        try {
            // The whole envelope is AES-encrypted as UTF-8 bytes and posted as a raw string body.
            // Tagging with tradeCode lets callers cancel pending requests of one trade code
            // through OkHttpUtils.
            String enc = aesUtils.encrypt(jsonObject.toString().getBytes("UTF-8"));
            OkHttpUtils
                    .postString()
                    .url(AppInterface.BaseUrl)
                    .content(enc)
                    .tag(tradeCode)
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build()
                    .execute(callback);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }





    }

    /**
     * 图片上传服务
     * @param context
     * @param file
     * @param type
     * @param source
     * @param http
     */
    public static  void upLoad(Context context, File file, int type, int source, StringCallback http){
        // The token travels as a form param, not a header, and type and source are sent as decimal
        // strings.
        String token = TokenUtils.getToken(context);
        Map<String,String> headers = new HashMap<>();
        String filename = file.getName();
        // Only the last dot-separated part is kept as the extension. For example, "a.b.png"
        // becomes "<id>.png", while a name with no dot, such as "photo", becomes "<id>.photo".
        String houzui[] = filename.split("\\.");
        String encodingFileName =nextFileNameId()+"."+houzui[houzui.length-1];
        // The request-level Content-Disposition header uses the same generated name as the
        // multipart file part.
        headers.put("Content-Disposition","form-data; name=\"mFile\";filename=\""+encodingFileName+"\"");
        Map<String,String> params = new HashMap<>();
        params.put("type",String.valueOf(type));
        params.put("source",String.valueOf(source));
        params.put("token",token);
        OkHttpUtils.post()
                .url(AppInterface.UpLoad)
                .addFile("mFile", encodingFileName, file)
                .params(params)
                .headers(headers)
                .build()
                .execute(http);
    }
    public static  void upLoadFiles(Context context, File file, int type,int source,int businessId, StringCallback http){
        String token = TokenUtils.getToken(context);
        Map<String,String> headers = new HashMap<>();
        String filename = file.getName();
        String houzui[] = filename.split("\\.");
        String encodingFileName =nextFileNameId()+"."+houzui[houzui.length-1];
        headers.put("Content-Disposition","form-data; name=\"mFile\";filename=\""+encodingFileName+"\"");
        Map<String,String> params = new HashMap<>();
        params.put("type",String.valueOf(type));
        params.put("source", String.valueOf(source));
        params.put("token",token);
        // A businessId of 0 means none, and the param is left out entirely.
        if (businessId!=0) {
            params.put("businessId", String.valueOf(businessId));
        }
        OkHttpUtils.post()
                .url(AppInterface.UpLoad)
                .addFile("mFile", encodingFileName, file)
                .params(params)
                .headers(headers)
                .build()
                .connTimeOut(1000*30)
                .execute(http);
    }
    public static  void upLoadFiles(Context context, Map<String,File> file, int type,int source,int businessId, StringCallback http){
        String token = TokenUtils.getToken(context);
        Map<String,String> headers = new HashMap<>();
        // The header always carries the filename "1" here, because the map's files are passed
        // together under the field mFiles.
        headers.put("Content-Disposition","form-data; name=\"mFile\";filename=\"1\"");
        Map<String,String> params = new HashMap<>();
        params.put("type",String.valueOf(type));
        params.put("token",token);
        params.put("source", String.valueOf(source));
        if (businessId!=0) {
            params.put("businessId", String.valueOf(businessId));
        }
        OkHttpUtils.post()
                .url(AppInterface.UpLoad)
                .files("mFiles",file)
                .params(params)
                .headers(headers)
                .build()
                .connTimeOut(1000*30)
                .execute(http);
    }

    /**
     * A plain GET; the FileCallBack given by the caller decides where the response is written and
     * reports progress.
     */
    public static  void downLoad(String url,FileCallBack fileCallBack){
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(fileCallBack);
    }

}
