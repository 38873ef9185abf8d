/*
 * Builds per-user storage paths for downloads. Each getter joins a user root with a fixed
 * subfolder. The root is recomputed on every call from the static userID, so changing userID
 * redirects all later paths. Only path strings are returned; no folder is created.
 */
package com.alreto.www.zhihuijiaoyu.manager.download;

import android.content.Context;

import com.alreto.www.zhihuijiaoyu.module.MyApp;

import java.io.File;

/**
 * 下载文件的存放目录（按登录用户分开）
 */
public class FileHelper {
    /** 当前用户（手机号），登录后由 MyApp 设置 */
    public static String userID;

    private static String getUserRoot() {
        Context context = MyApp.getContext();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        // A null or empty userID maps to the "default" folder, so getFileDefaultPath() then ends
        // in ".../default/download".
        return new File(base, userID == null || userID.isEmpty() ? "default" : userID).getAbsolutePath();
    }

    /**
     * 已下载完成的资源文件所在目录
     */
    public static String getFileDefaultPath() {
        return getUserRoot() + "/download";
    }

    /**
     * 下载中（未完成）的文件所在目录
     */
    public static String getTempDirPath() {
        return getUserRoot() + "/temp";
    }

    /**
     * 下载的课程课件文件所在目录
     */
    public static String getTempDirPathC(String courseId) {
        return getUserRoot() + "/course/" + courseId;
    }
}
