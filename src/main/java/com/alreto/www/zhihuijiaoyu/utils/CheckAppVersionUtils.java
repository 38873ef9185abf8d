/*
 * Checks the server for a newer app build and installs it. The check sends the school code and a
 * customized flag as request "1104". It parses the decoded reply into Entity1104. If a version is
 * present, it either asks the user first or downloads at once. downLoad saves the file to a fixed
 * name under path, and install hands that file to the system installer through a FileProvider URI.
 */
package com.alreto.www.zhihuijiaoyu.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alreto.www.zhihuijiaoyu.api.AppInterface;
import com.alreto.www.zhihuijiaoyu.entity.Entity1104;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckAppVersionUtils {

    /**
     * Download directory on external storage; install rebuilds the same path plus "/zhjy.apk".
     */
    private static String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/DownLoad";


    /**
     * @param tag 为2时，已是最新版本也会给出提示
     */
    public static void checkVersion(final Context context, int tag) {

        JSONObject jsonObject = new JSONObject();
        String schoolCode = AppInterface.getSchoolCode(context);
        LogUtil.e("schoolCode", schoolCode);
        try {
            jsonObject.put("schoolCode", schoolCode);
            // Sent as 1 or 0 from MyApp.isCustomized_up.
            jsonObject.put("customized", MyApp.isCustomized_up ? 1 : 0);
        } catch (JSONException e) {
            // A JSON error is only printed; the request still goes out with whatever fields were
            // set.
            e.printStackTrace();
        }
        //开启网络请求
        MyHttpUtils.doNetWork("1104",jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                LogUtil.v("CheckAppVersionUtils", "response:" + response);
                Gson gson = new Gson();
                Entity1104 entity1104 = gson.fromJson(response, Entity1104.class);
                // A code of -1 or missing data ends silently, with no toast even when tag is 2.
                if (entity1104.getCode() != -1  && entity1104.getData() != null) {
                    // A null appVersion means no update; the toast appears only for a check with
                    // tag 2.
                    if (entity1104.getData().getAppVersion() == null) {
                        if(tag == 2) {
                            Toast.makeText(context, "您已经是最新版本", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    // An empty version string is treated the same as being up to date.
                    if (TextUtils.isEmpty(entity1104.getData().getAppVersion().getVersion())) {

                        if(tag == 2) {
                            Toast.makeText(context, "您已经是最新版本", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        final String apkUrl = entity1104.getData().getAppVersion().getApkUrl();

                        LogUtil.e("URL", apkUrl);
                        // isForce 0 offers a choice; any other value downloads without asking.
                        if (entity1104.getData().getAppVersion().getIsForce() == 0) {

                            new android.app.AlertDialog.Builder(context)
                                    .setTitle("提示")
                                    .setMessage("有新的更新可用，是否确认更新？")
                                    .setNegativeButton("取消",
                                            new DialogInterface.OnClickListener() {
                                                // Cancel does nothing beyond closing the dialog.
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                }
                                            }).setPositiveButton("确认",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
                                            downLoad(context, apkUrl);
                                        }
                                    }).create().show();
                        } else {
                            downLoad(context, apkUrl);
                        }
                    }
                }
            }

        });
    }

    private static void downLoad(final Context context, String apkUrl) {
        // An empty URL returns without any toast or callback.
        if (TextUtils.isEmpty(apkUrl)) {
            return;
        }
        MyHttpUtils.downLoad(apkUrl, new FileCallBack(path, "zhjy.apk") {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.v(this.getClass().getSimpleName(), e.getMessage());
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(File response, int id) {
                LogUtil.e("下载完成");
                // Passes the directory, not the file; install appends the file name.
                install(context, path);
            }
        });
    }

    /**
     * 安装APK文件
     *
     * @param mUrl
     */
    public static void install(Context context, String mUrl) {
        LogUtil.e("安装");
        String apkPath = mUrl + "/zhjy.apk";
        Intent install = new Intent(Intent.ACTION_VIEW);
        //赋予Uri临时通行权限
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Both read and write grants apply to the content URI given to the installer.
        install.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The authority is the package name plus ".provider" and must match a FileProvider the app
        // declares; getUriForFile throws otherwise.
        Uri apkUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(apkPath));
        install.setDataAndType(apkUri, "application/vnd.android.package-archive");
        context.startActivity(install);
    }
}
