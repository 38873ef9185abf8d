/*
 * Keeps one shared DAO for each of four tables (courseware, step, audio, video) and combines them
 * into whole-courseware save, delete and load operations. The DAOs live in static fields built
 * when the class loads. Each getter rebuilds its DAO when the field is null, which reCreateDb
 * causes after resetting the database. updateCourseware writes the courseware row, then each step,
 * then each step's audio and video rows, keyed by the ids the inserts return; if anything throws,
 * it restores the previous stored version or deletes the partial record. Deletion runs in the
 * reverse order, children before parents. The three Uploader methods send upload progress, state
 * and URL to a table chosen by the uploader's type and image source.
 */
package com.alreto.www.zhihuijiaoyu.db;

import android.text.TextUtils;
import android.util.Log;

import com.alreto.www.zhihuijiaoyu.db.dao.CourseAudioDao;
import com.alreto.www.zhihuijiaoyu.db.dao.CourseInfoDao;
import com.alreto.www.zhihuijiaoyu.db.dao.CourseStepDao;
import com.alreto.www.zhihuijiaoyu.db.dao.CourseVideoDao;
import com.alreto.www.zhihuijiaoyu.db.dao.impl.CourseAudioDaoImp;
import com.alreto.www.zhihuijiaoyu.db.dao.impl.CourseInfoDaoImp;
import com.alreto.www.zhihuijiaoyu.db.dao.impl.CourseStepDaoImp;
import com.alreto.www.zhihuijiaoyu.db.dao.impl.CourseVideoDaoImp;
import com.alreto.www.zhihuijiaoyu.module.courseware.CoursewareMaker;
import com.alreto.www.zhihuijiaoyu.module.courseware.ImageInfo;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.Courseware;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePage;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePageVideo;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePageVoice;
import com.alreto.www.zhihuijiaoyu.oss.upload.Uploader;
import com.alreto.www.zhihuijiaoyu.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库管理器，管理课件及其步骤、音频与视频数据
 */

public class DbManager {
    /**
     * These fields are shared by every caller. They are set when the class loads, set to null by
     * reCreateDb, and rebuilt on demand by the matching getter.
     */
    private static CourseInfoDao courseInfoDao;
    private static CourseStepDao courseStepDao;
    private static CourseAudioDao courseAudioDao;
    private static CourseVideoDao courseVideoDao;

    static {
        // Built once at class load, so later callers reuse these instances until reCreateDb clears
        // them.
        courseInfoDao = new CourseInfoDaoImp(CacheDBHelper.getHelper().getSQLiteDatabase());
        courseStepDao = new CourseStepDaoImp(CacheDBHelper.getHelper().getWritableDatabase());
        courseAudioDao = new CourseAudioDaoImp(CacheDBHelper.getHelper().getWritableDatabase());
        courseVideoDao = new CourseVideoDaoImp(CacheDBHelper.getHelper().getWritableDatabase());
    }

    /**
     * 对数据库dao进行二次处理（避免异常导致dao为null
     * @return 数据访问对象
     */
    public static CourseInfoDao getCourseInfoDao() {
        // The field is null after reCreateDb; the new DAO is built from the helper's writable
        // database at the time of the call.
        if (courseInfoDao == null) {
            courseInfoDao = new CourseInfoDaoImp(CacheDBHelper.getHelper().getWritableDatabase());
        }
        return courseInfoDao;
    }

    /**
     * 对数据库dao进行二次处理（避免异常导致dao为null
     * @return 数据访问对象
     */
    public static CourseStepDao getCourseStepDao() {
        if (courseStepDao == null) {
            courseStepDao = new CourseStepDaoImp(CacheDBHelper.getHelper().getWritableDatabase());
        }
        return courseStepDao;
    }

    /**
     * 对数据库dao进行二次处理（避免异常导致dao为null
     * @return 数据访问对象
     */
    public static CourseAudioDao getCourseAudioDao() {
        if (courseAudioDao == null) {
            courseAudioDao = new CourseAudioDaoImp(CacheDBHelper.getHelper().getWritableDatabase());
        }
        return courseAudioDao;
    }

    /**
     * Rebuilds the video DAO on demand, the same way as the other getters.
     */
    public static CourseVideoDao getCourseVideoDao() {
        if (courseVideoDao == null) {
            courseVideoDao = new CourseVideoDaoImp(CacheDBHelper.getHelper().getWritableDatabase());
        }
        return courseVideoDao;
    }


    /**
     * 重新创建数据库，将其恢复为初始状态
     */
    public static void reCreateDb() {
        CacheDBHelper.getHelper().reCreateDb();
        // The fields are cleared after the reset so that the next getter call builds each DAO
        // again from the helper.
        courseInfoDao = null;
        courseStepDao = null;
        courseAudioDao = null;
        courseVideoDao = null;
    }


    /**
     * 保存课件信息，包括其下属步骤、音频与视频
     * @param item 课件对象
     * @return 返回课件信息ID，来判断平台是否存储正常
     */
    public static int updateCourseware(Courseware item) {
        // Used as the folder prefix for compressed copies of step images and video covers.
        String rootPath = item.getImageSavePath();  //课件图像存储路径
        int cid = -1;   //课件ID
        List<CoursewarePage> steps;
        // This stored copy is the rollback source for the catch block. getCourseware loads each
        // step's audio but not its videos, so the videos are fetched here to make the copy
        // complete.
        Courseware temp = getCourseware(item.id);   //查询已有的课件信息，用于异常时恢复
        if (temp != null) {
            for (CoursewarePage step : temp.steps) {
                step.videos = getCourseVideoDao().queryAll(step.id);
            }
        }
        // The total size is the sum of the step sizes, stored as a string; for example, steps of
        // 100 and 250 give "350".
        long size = 0;
        for (CoursewarePage cp : item.steps) {
            size += cp.size;
        }
        item.fileSize = String.valueOf(size);
        Log.i("guoyanfeng", "size"+item.fileSize);
        try {
            // The step count comes from CoursewareMaker's page count, not from the size of
            // item.steps.
            item.step_count = CoursewareMaker.getInstance().getPageCount();
            if(!TextUtils.isEmpty(item.cover)){
                if(!item.cover.startsWith("http://")) {
                    ImageInfo wh = ImageUtils.getWH(item.cover);
                    item.width = wh.width;
                    item.height = wh.height;
                }else {
                    item.img_state=4;
                }
            }
            //向数据库中添加课件信息
            cid=(int) getCourseInfoDao().insert(item);
            Log.i("guoyanfeng", "cid"+cid);
            // A return of 0 from insert is taken to mean the row already exists. The method
            // returns -1 on an exception, -2 when an existing row has state 1 and is left
            // unchanged, and otherwise the courseware id.
            if (cid == 0) {
                if (item.state == 1) {
                    //课件已存在且状态为1时不更新
                    return -2;
                }
                // 更新数据库中的课件信息
                getCourseInfoDao().updateCourseware(item);
                //获取该课件下所有步骤
                steps = getCourseStepDao().queryAll(item.id);
                // The old steps' audio and video rows are removed first, then the steps
                // themselves, so that every step in item is inserted fresh below.
                for (CoursewarePage step : steps) {
                    //删除步骤下所附音频
                    getCourseAudioDao().deleteBySid(step.id);
                    //删除步骤下所附视频
                    getCourseVideoDao().deleteBySid(step.id);
                }
                getCourseStepDao().deleteByCid(item.id);
                // Reusing the existing id lets the insert loop below handle updates as well as new
                // rows.
                cid = item.id;
            }
            // Any cid of 0 was replaced above, so this check skips only negative insert results.
            if (cid > 0) {
                item.id = cid;
                if (item.steps != null) {
                    for (int k = 0; k < item.steps.size(); k++) {
                        CoursewarePage step = item.steps.get(k);
                        //为步骤绑定所属课件
                        step.cid = cid;
                        // An empty path sets state 4 and is not measured, and a path starting with
                        // "drawable" is also not measured. A path outside the save folder is first
                        // compressed into it as crop-<millis>.jpeg, so saving the same courseware
                        // again finds the path inside the folder and does not compress it a second
                        // time.
                        if(!TextUtils.isEmpty(step.path)){
                            if(!step.path.startsWith("drawable")) {
                                if(!step.path.contains(item.getImageSavePath())){
                                    // 对图片进行压缩
                                    step.path = ImageUtils.compressImage(step.path,rootPath+String.format("crop-%s.jpeg",System.currentTimeMillis()));
                                }
                                ImageInfo wh = ImageUtils.getWH(step.path);
                                step.width = wh.width;
                                step.height = wh.height;
                            }
                        }else{
                            step.state=4;
                        }
                        // The step number is rewritten from the list position: the first page gets
                        // 1, the third gets 3.
                        step.step = k+1;

                        int sid = (int) getCourseStepDao().insert(step);
                        // The step's new row id becomes the parent key for its audio and video
                        // rows.
                        step.id = sid;
                        if(step.audio!=null){
                            for (CoursewarePageVoice voice : step.audio) {
                                voice.sid = sid;
                                // Audio without a file path gets state 4; the row id returned by
                                // insert is stored back on the voice object.
                                if(TextUtils.isEmpty(voice.filePath)){
                                    voice.state=4;
                                }
                                voice.id = (int) getCourseAudioDao().insert(voice);
                            }
                        }
                        if(step.videos!=null){
                            for(CoursewarePageVideo video:step.videos){
                                video.sid=sid;
                                // Video covers follow the same compress-then-measure rule as step
                                // images. A missing cover sets img_state 4, and a missing video
                                // file sets state 4.
                                if(!TextUtils.isEmpty(video.cover_path)){
                                    if(!video.cover_path.contains(item.getImageSavePath())){
                                        // 对图片进行压缩
                                        video.cover_path = ImageUtils.compressImage(video.cover_path,rootPath+String.format("crop-%s.jpeg",System.currentTimeMillis()));
                                    }
                                    ImageInfo wh = ImageUtils.getWH(video.cover_path);
                                    video.width = wh.width;
                                    video.height = wh.height;
                                }else{
                                    video.img_state=4;
                                }
                                if(TextUtils.isEmpty(video.filePath)){
                                    video.state=4;
                                }
                                getCourseVideoDao().insert(video);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // With a stored copy, every current step and its children are removed, and the copy's
            // courseware, steps, audio and videos are written back, with each step given a new id.
            // With no stored copy, the partly written courseware is deleted. Either way the method
            // returns -1.
            e.printStackTrace();
            if (temp != null) {
                steps = getCourseStepDao().queryAll(temp.id);
                for (CoursewarePage step : steps) {
                    getCourseAudioDao().deleteBySid(step.id);
                    getCourseVideoDao().deleteBySid(step.id);
                }
                getCourseStepDao().deleteByCid(temp.id);
                getCourseInfoDao().updateCourseware(temp);
                for (CoursewarePage step : temp.steps) {
                    // The restored step gets a new row id, and its audio and video rows are linked
                    // to that id before they are inserted.
                    int sid = (int) getCourseStepDao().insert(step);
                    for (CoursewarePageVoice voice : step.audio) {
                        voice.sid = sid;
                        getCourseAudioDao().insert(voice);
                    }
                    for (CoursewarePageVideo video : step.videos) {
                        video.sid = sid;
                        getCourseVideoDao().insert(video);
                    }
                }
            } else {
                // item.id already holds cid if the insert succeeded, so this removes the rows
                // written before the failure.
                deleteCourseware(item);
            }
            cid = -1;
        }
        return cid;
    }

    /**
     * 删除课件信息，包括其下属步骤、音频与视频
     * @param item 课件对象
     * @return 返回删除操作是否正常回调
     */
    public static boolean deleteCourseware(Courseware item) {
        boolean flag = false;

        try {
            // Audio and video rows are deleted step by step, then the steps, then the courseware
            // row. The flag is true only if every call finished without an exception; rows deleted
            // before a failure stay deleted.
            List<CoursewarePage> steps = getCourseStepDao().queryAll(item.id);
            for (CoursewarePage step : steps) {
                getCourseAudioDao().deleteBySid(step.id);
                getCourseVideoDao().deleteBySid(step.id);
            }
            getCourseStepDao().deleteByCid(item.id);
            getCourseInfoDao().delete(item.id);
            flag = true;
        } catch (Exception e) {

        }

        return flag;
    }

    /**
     * 获取课件信息，包括其下属步骤与音频
     * @param id 课件ID
     * @return 返回课件对象
     */
    public static Courseware getCourseware(int id) {

        Courseware courseware = null;
        // Returns null when no row matches. Steps receive their audio lists, but their videos are
        // left unloaded.
        Courseware temp = getCourseInfoDao().queryOne(id);
        if (temp == null) {
            return null;
        } else {
            courseware = temp;
            ArrayList<CoursewarePage> steps = getCourseStepDao().queryAll(temp.id);
            for (CoursewarePage step : steps) {
                step.audio = getCourseAudioDao().queryAll(step.id);
            }

            courseware.steps = steps;
        }

        return courseware;
    }

    /**
     * 获取课件信息，包括其下属步骤与音频
     * @param id 课件ID
     * @return 返回课件对象
     */
    public static Courseware getCoursewareid(String id) {

        Courseware courseware = null;
        // Same as getCourseware(int), except the row is looked up by a string id through
        // queryOneid.
        Courseware temp = getCourseInfoDao().queryOneid(id);
        if (temp == null) {
            return null;
        } else {
            courseware = temp;
            ArrayList<CoursewarePage> steps = getCourseStepDao().queryAll(temp.id);
            for (CoursewarePage step : steps) {
                step.audio = getCourseAudioDao().queryAll(step.id);
            }

            courseware.steps = steps;
        }

        return courseware;
    }

    /**
     * 获取课件信息，包括其下属步骤与音频
     * @return 返回课件信息列表
     */
    public static List<Courseware> getCourseware() {
        List<Courseware> list = null;
        // A null list from the DAO is returned as is. Otherwise each courseware is filled in place
        // with its steps and their audio, using one step query per courseware and one audio query
        // per step.
        List<Courseware> temp = getCourseInfoDao().queryAll();
        if (temp == null) {
            return null;
        } else {
            list = temp;
            for (Courseware courseware : list) {
                ArrayList<CoursewarePage> steps = getCourseStepDao().queryAll(courseware.id);
                for (CoursewarePage step : steps) {
                    step.audio = getCourseAudioDao().queryAll(step.id);
                }

                courseware.steps = steps;
            }

        }
        return list;
    }

    public static void updateProgress(Uploader uploader) {
       // Type 0 is an image, and its image source picks the target: 0 is the courseware cover, 1
       // is a step image, and any other value is a video cover. Type 1 is audio, type 2 is video,
       // and any other type is ignored.
       if (uploader.getType() == 0) {
            if (uploader.getImgFrom() == 0) {
                getCourseInfoDao().updateImgProgress(uploader.getId(), uploader.getProgress());
            } else if (uploader.getImgFrom() == 1) {
                getCourseStepDao().updateProgress(uploader.getId(), uploader.getProgress());
            } else {
                getCourseVideoDao().updateImgProgress(uploader.getId(), uploader.getProgress());
           }
        } else if (uploader.getType() == 1) {
            getCourseAudioDao().updateProgress(uploader.getId(), uploader.getProgress());
        } else if (uploader.getType() == 2) {
            getCourseVideoDao().updateProgress(uploader.getId(), uploader.getProgress());
       }
    }

    /**
     * 更新课件信息下属图片、音频与视频的上传状态
     * @param uploader 上传器
     */
    public static void updateState(Uploader uploader) {
        // Uses the same routing as updateProgress, but writes the upload state instead of the
        // progress.
        if (uploader.getType() == 0) {
            if (uploader.getImgFrom() == 0) {
                getCourseInfoDao().updateImgState(uploader.getId(), uploader.getState());
            } else if (uploader.getImgFrom() == 1) {
                getCourseStepDao().update(uploader.getId(), uploader.getState());
            } else {
                getCourseVideoDao().updateImgState(uploader.getId(), uploader.getState());
            }
        } else if (uploader.getType() == 1) {
            getCourseAudioDao().update(uploader.getId(), uploader.getState());
        } else if (uploader.getType() == 2) {
            getCourseVideoDao().update(uploader.getId(), uploader.getState());
        }
    }

    public static void update(Uploader uploader){
        // Uses the same routing again, but writes progress, state and URL together. It builds a
        // blank entity holding only those values and the id, then passes it to the DAO's update.
        if (uploader.getType() == 0) {
            if (uploader.getImgFrom() == 0) {
                Courseware item=new Courseware();
                item.img_progress=uploader.getProgress();
                item.img_state=uploader.getState();
                item.url=uploader.getUrl();
                item.id=uploader.getId();
                getCourseInfoDao().upupdate(item);
            } else if (uploader.getImgFrom() == 1) {
                CoursewarePage step=new CoursewarePage();
                step.img_progress=uploader.getProgress();
                // For a step, the upload state goes into state rather than img_state, unlike the
                // courseware cover.
                step.state=uploader.getState();
                step.url=uploader.getUrl();
                step.id=uploader.getId();
                getCourseStepDao().update(step);
            } else {
                CoursewarePageVideo video=new CoursewarePageVideo();
                video.img_progress=uploader.getProgress();
                video.img_state= uploader.getState();
                // For a video cover, the uploaded URL goes into cover rather than url.
                video.cover=uploader.getUrl();
                video.id=uploader.getId();
                getCourseVideoDao().update(video);
            }
        } else if (uploader.getType() == 1) {
            CoursewarePageVoice audio=new CoursewarePageVoice();
            audio.progress=uploader.getProgress();
            audio.state=uploader.getState();
            audio.url=uploader.getUrl();
            audio.id=uploader.getId();
            getCourseAudioDao().update(audio);
        } else if (uploader.getType() == 2) {
            CoursewarePageVideo video=new CoursewarePageVideo();
            video.progress = uploader.getProgress();
            video.state = uploader.getState();
            video.url=uploader.getUrl();
            video.id=uploader.getId();
            getCourseVideoDao().update(video);
        }
    }
}
