/*
 * Holds one courseware record (metadata, page list, price and download counters) that serializes
 * to JSON, and works out its local storage folder. getSavePath picks the app data directory, or
 * the cache directory if that is absent. It then chooses either a uuid-named folder or the cover's
 * folder, and creates the audio and image subfolders. The cover, audio and image path getters and
 * clearCachePath all go through getSavePath. haveDefaultImage scans the pages for a path starting
 * with "drawable".
 */
package com.alreto.www.zhihuijiaoyu.module.courseware.persistence;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.FileUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class Courseware implements Serializable {
    public int id;
    public String uuid;
    public String cover;
    public String title;
    public String course_id;
    public String first_category;
    public String second_category;
    public String categoryid;
    public String categoryname;
    public String tags;
    public ArrayList<String> tag_list;
    public String description = "";
    public String url;
    public String fileSize;
    public int audio_count;
    public int video_count;
    public int height;
    public int width;
    public String timestamp;
    public int progress;
    public int img_progress;
    public int img_state;
    public int img_size;

    //页面列表信息
    public ArrayList<CoursewarePage> steps;
    //课件当前状态
    public int state;

    //付费课程价格
    public int price;
    //存储状态
    public int dstate;
    //下载完成的步骤
    public int step_count;

    public String toJson() {
        // serializeNulls writes null fields as explicit JSON nulls instead of dropping them, so
        // every field name appears in the output.
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }


    private String getSavePath() {
        String rootPath = MyApp.getInstance().getApplicationInfo().dataDir;
        File root = new File(rootPath);
        if (!root.exists()) {
            rootPath = MyApp.getInstance().getCacheDir().getAbsolutePath();
        }
        // Without a uuid the files live next to the cover image
        if (TextUtils.isEmpty(this.uuid)) {
            // Here cover must be non-null, since new File(null) throws a NullPointerException.
            rootPath = new File(cover).getParent();
        } else {
            // For a root of "/data/data/app" and uuid "abc" this gives
            // "/data/data/app/cache/courseware/abc".
            rootPath = rootPath + String.format("/cache/courseware/%s", this.uuid);
        }
        String audiopath = rootPath + "/audio/";
        String imagepath = rootPath + "/image/";
        File rootfile = new File(rootPath);
        File audiofile = new File(audiopath);
        File imagefile = new File(imagepath);
        // Each call creates any missing folder, including parents, so callers can write into the
        // returned paths without creating them first.
        if (!rootfile.exists()) {
            rootfile.mkdirs();
        }
        if (!audiofile.exists()) {
            audiofile.mkdirs();
        }
        if (!imagefile.exists()) {
            imagefile.mkdirs();
        }
        return rootPath;
    }

    public String getCoursewareCoverSavePath() {
        String path = getSavePath();
        // With uuid "abc" the file is "<root>/cover-abc.jpeg". A null uuid formats as
        // "cover-null.jpeg" and an empty one as "cover-.jpeg".
        path = String.format("%s/cover-%s.jpeg", path, this.uuid);
        return path;
    }

    public String getAudioSavePath() {
        return getSavePath() + "/audio/";
    }

    public String getImageSavePath() {
        return getSavePath() + "/image/";
    }

    public void clearCachePath() {
        // getSavePath recreates the folders just before the whole tree is handed to deleteDir.
        FileUtil.deleteDir(getSavePath(), true);
    }

    public boolean haveDefaultImage() {
        // A null or empty page list gives false.
        if (this.steps != null && this.steps.size() > 0) {
            for (CoursewarePage page : this.steps) {
                if (page != null && !TextUtils.isEmpty(page.path)) {
                    // The first page whose path begins with "drawable" ends the scan with true.
                    // Null pages and empty paths are skipped.
                    if (page.path.startsWith("drawable")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
