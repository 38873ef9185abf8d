/*
 * Manages the local SQLite cache for downloaded coursework: four tables for course info, steps,
 * audio and video, plus a courseware directory on disk. One shared helper is obtained through
 * getHelper. When the database is opened, SQLiteOpenHelper calls onCreate, onUpgrade or
 * onDowngrade, and each of these funnels into migrate, which replays numbered schema steps: step 1
 * creates the tables and step 2 adds the tags column. Upgrades and downgrades drop everything
 * first and rebuild from scratch. Dropping the tables also wipes the cached courseware files in
 * the background, so any schema change discards all cached content.
 */
package com.alreto.www.zhihuijiaoyu.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.FileUtil;

import java.io.File;

public class CacheDBHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "cache.db";
    /**
     * Raising this number makes the next open call onUpgrade, which drops and rebuilds; a new
     * schema step also needs a matching case in migrate.
     */
    public static final int DB_VERSION = 2;
    public static final String COURSE_INFO = "course_info";
    public static final String COURSE_STEP = "course_step";

    public static final String COURSE_AUDIO = "course_audio";
    public static final String COURSE_VIDEO = "course_video";


    /**
     * Shared instance handed out by getHelper and replaced by reCreateDb.
     */
    private static CacheDBHelper instance = null;
    /**
     * Takes its context from MyApp, so the application instance must already be set up before the
     * first helper is built.
     */
    public CacheDBHelper() {
        super(MyApp.getInstance(), DB_NAME, null, DB_VERSION);
    }

    /**
     * Synchronized so that concurrent first calls create only one helper.
     */
    public static synchronized CacheDBHelper getHelper() {
        if (instance == null) {
            instance = new CacheDBHelper();
        }
        return instance;
    }

    /**
     * Closes the shared helper, replaces it, and rebuilds the schema on the new connection: the
     * tables are dropped and steps 1 and 2 are replayed, leaving an empty cache at the current
     * version.
     */
    public void reCreateDb() {
        if (instance != null) instance.close();
        instance = new CacheDBHelper();
        // getSQLiteDatabase goes through getHelper, which now returns the instance just created,
        // so this opens the new helper's database.
        SQLiteDatabase db = instance.getSQLiteDatabase();
        deleteTables(db);
        migrate(db, 0, 2);
    }

    public SQLiteDatabase getSQLiteDatabase(){
        // Always resolves through the shared instance rather than this object, so calling it on
        // any helper returns the singleton's writable database.
        SQLiteDatabase sqLiteDatabase = CacheDBHelper.getHelper().getWritableDatabase();
        return sqLiteDatabase;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // A fresh database has no tables, so replaying from version 0 runs step 1 (create) and
        // then step 2 (add tags).
        migrate(sqLiteDatabase,0, 2);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Failures are printed and swallowed rather than passed up. Dropping first matters because
        // step 2's ALTER TABLE fails on a table that already has the tags column.
        try {
            deleteTables(sqLiteDatabase);
            //表已删除，从头重建
            migrate(sqLiteDatabase, 0, newVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            deleteTables(db);
            // With oldVersion above newVersion, migrate restarts at step 1. A downgrade from 3 to
            // 2 therefore runs steps 1 and 2 on the emptied database and rebuilds that schema.
            migrate(db, oldVersion, newVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createTables(SQLiteDatabase myDatabase){
        StringBuilder resource = new StringBuilder();
        // "if not exists" lets this step run without error even when the tables are still present.
        resource.append("create table if not exists ");
        resource.append(COURSE_INFO + "(");
        resource.append("id INTEGER PRIMARY KEY AUTOINCREMENT,");
        resource.append("uuid TEXT,");
        resource.append("course_id TEXT,");
        resource.append("userid TEXT,");
        resource.append("title TEXT,");
        resource.append("cover TEXT,");
        resource.append("url TEXT,");
        resource.append("timestamp TEXT,");
        resource.append("width INTEGER,");
        resource.append("height INTEGER,");
        resource.append("first_category TEXT,");
        resource.append("second_category TEXT,");
        resource.append("description TEXT,");
        resource.append("price INTEGER,");
        resource.append("state INTEGER,");
        resource.append("audio_count INTEGER,");
        resource.append("video_count INTEGER,");
        resource.append("img_progress INTEGER,");
        resource.append("img_size TEXT,");
        resource.append("img_state INTEGER,");
        resource.append("progress INTEGER,");
        resource.append("dstate INTEGER,");
        resource.append("step_count INTEGER,");
        resource.append("filesize TEXT,");
        resource.append("categoryid TEXT,");
        resource.append("categoryname TEXT");
        resource.append(")");

        StringBuilder resourceSteps = new StringBuilder();
        resourceSteps.append("create table if not exists ");
        resourceSteps.append(COURSE_STEP + "(");
        resourceSteps.append("id INTEGER PRIMARY KEY AUTOINCREMENT,");
        resourceSteps.append("cid INTEGER,");
        resourceSteps.append("step INTEGER,");
        resourceSteps.append("title TEXT,");
        resourceSteps.append("pic TEXT,");
        resourceSteps.append("path TEXT,");
        resourceSteps.append("width INTEGER,");
        resourceSteps.append("height INTEGER,");
        resourceSteps.append("text TEXT,");
        resourceSteps.append("img_progress INTEGER,");
        resourceSteps.append("img_size TEXT,");
        resourceSteps.append("state INTEGER,");
        resourceSteps.append("audio_count INTEGER,");
        resourceSteps.append("video_count INTEGER");
        resourceSteps.append(")");

        StringBuilder resourceAudio = new StringBuilder();
        resourceAudio.append("create table if not exists ");
        resourceAudio.append(COURSE_AUDIO + "(");
        resourceAudio.append("id INTEGER PRIMARY KEY AUTOINCREMENT,");
        resourceAudio.append("sid INTEGER,");
        resourceAudio.append("path TEXT,");
        resourceAudio.append("url TEXT,");
        resourceAudio.append("size TEXT,");
        resourceAudio.append("duration REAL,");
        resourceAudio.append("progress INTEGER,");
        resourceAudio.append("state INTEGER,");
        resourceAudio.append("x TEXT,");
        resourceAudio.append("y TEXT");
        resourceAudio.append(")");

        StringBuilder resourceVideo = new StringBuilder();
        resourceVideo.append("create table if not exists ");
        resourceVideo.append(COURSE_VIDEO + "(");
        resourceVideo.append("id INTEGER PRIMARY KEY AUTOINCREMENT,");
        resourceVideo.append("sid INTEGER,");
        resourceVideo.append("title TEXT,");
        resourceVideo.append("path TEXT,");
        resourceVideo.append("url TEXT,");
        resourceVideo.append("cover_path TEXT,");
        resourceVideo.append("width INTEGER,");
        resourceVideo.append("height INTEGER,");
        resourceVideo.append("cover TEXT,");
        resourceVideo.append("size TEXT,");
        resourceVideo.append("duration REAL,");
        resourceVideo.append("progress INTEGER,");
        resourceVideo.append("state INTEGER,");
        resourceVideo.append("img_progress INTEGER,");
        resourceVideo.append("img_size TEXT,");
        resourceVideo.append("img_state INTEGER,");
        resourceVideo.append("x TEXT,");
        resourceVideo.append("y TEXT");
        resourceVideo.append(")");

        // The four statements run inside migrate's transaction for step 1, so if one fails none of
        // them is committed.
        myDatabase.execSQL(resource.toString());
        myDatabase.execSQL(resourceSteps.toString());
        myDatabase.execSQL(resourceAudio.toString());
        myDatabase.execSQL(resourceVideo.toString());
    }

    public void migrate(SQLiteDatabase myDatabase, int oldVersion, int newVersion){
        // Equal versions mean there is nothing to apply.
        if (oldVersion == newVersion) {
            return;
        }

        if (oldVersion < newVersion){
            // Steps are numbered by the version they produce, so upgrading from 1 to 2 starts at
            // step 2, and migrate(db, 0, 2) runs steps 1 and 2.
            oldVersion = oldVersion + 1;
        } else {
            // A downgrade is not reversed step by step; it replays every step from 1 up to
            // newVersion, which only works because callers drop the tables first.
            oldVersion = 1;
        }

        for (int version = oldVersion; version <= newVersion; ++version) {
            try{
                // Each step gets its own transaction. Outside an enclosing transaction, step 1's
                // tables stay committed if step 2 fails; the failing step is rolled back in
                // finally and its exception still propagates.
                myDatabase.beginTransaction();
                // Versions without a case commit an empty transaction and change nothing.
                switch (version){
                    case 1:
                        createTables(myDatabase);
                        break;
                    case 2:
                        updateTables2(myDatabase);
                        break;
                }
                myDatabase.setTransactionSuccessful();
            }finally {
                myDatabase.endTransaction();
            }
        }

    }

    public void deleteTables(SQLiteDatabase db){
        db.execSQL("DROP TABLE IF EXISTS " + COURSE_INFO);
        db.execSQL("DROP TABLE IF EXISTS " + COURSE_STEP);
        db.execSQL("DROP TABLE IF EXISTS " + COURSE_AUDIO);
        db.execSQL("DROP TABLE IF EXISTS " + COURSE_VIDEO);
        // File deletion runs on its own thread, so this method returns before the directory is
        // gone and does not wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //删除课件缓存目录
                String savePath = MyApp.getInstance().getApplicationInfo().dataDir;
                //data目录不存在时改用cache目录
                if (!(new File(savePath).exists())) {
                    savePath = MyApp.getInstance().getCacheDir().getAbsolutePath();
                }
                // Removes the courseware directory under the app's data directory, or under the
                // cache directory when the data directory is missing.
                FileUtil.deleteDir(savePath + "/cache/courseware", true);
            }
        }).start();
    }

    private void updateTables2(SQLiteDatabase myDatabase) {
        // Fails if the column already exists, which is why every path that reaches step 2 starts
        // from freshly created tables.
        myDatabase.execSQL("ALTER TABLE " + COURSE_INFO + " ADD COLUMN tags text");
    }
}
