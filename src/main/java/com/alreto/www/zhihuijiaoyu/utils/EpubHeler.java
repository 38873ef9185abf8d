/*
 * Builds task ids and storage names for downloaded files by type (1 image, 2 video, 3 courseware)
 * and opens them. Images and videos go to app activities. Courseware is stored under a
 * Base64-encoded file name: opening it copies that file to its decoded name on a background
 * thread, then hands the copy to FBReader. cache_path remembers that decoded copy so cleanCache
 * can delete it later.
 */
package com.alreto.www.zhihuijiaoyu.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alreto.www.zhihuijiaoyu.manager.download.FileHelper;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.VideoActivity;
import com.alreto.www.zhihuijiaoyu.module.school.CloudClassCheckPhotoActivity;
import com.alreto.www.zhihuijiaoyu.utils.base64.Base64;

import java.io.File;
import java.io.IOException;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.geometerplus.fbreader.book.Book;

public class EpubHeler {


    /**
     * 获取下载任务的id
     *
     * @param name 文件名
     * @param type 类型
     */
    public static String getTaskId(String name, int type) {
        // Any type other than 1, 2 or 3 returns null.
        if (type == 1) {
            return name + "图片";
        } else if (type == 2) {
            return name + "视屏";
        } else if (type == 3) {
            return name + "课件";
        }
        return null;
    }

    public static File getEncodeFile(String fileUrl, int type, String name) {
        if (TextUtils.isEmpty(fileUrl))
            return null;
        // Returns null for an empty URL; otherwise the name is the Base64 of getFileName, for
        // example type 3, name "a" and "x.epub" encode "3.a.epub".
        File epubFile = new File(FileHelper.getFileDefaultPath(), Base64.encode(getFileName(fileUrl, type, name).getBytes()));
        return epubFile;
    }

    public static String getFileName(String url, int type, String name) {
        // The extension is the text after the last dot; a URL without a dot yields the whole URL.
        String[] split = url.split("\\.");
        return type + "." + name + "." + split[split.length - 1];
    }

    public static void openEpubFile(Context context, BookCollectionShadow bs, String filePath) {
        Book book = bs.getBookByFile(filePath);
        FBReader.openBookActivity(context, book, null);
    }

    public static void openEncodeEpubFile(final Context context, final BookCollectionShadow bs, final String path, final String encodeFileName) {
        new AsyncTask<Object, Object, Object>() {

            //加密文件解密
            @Override
            protected Object doInBackground(Object[] objects) {
                try {
                    // A failed copy is only printed; onPostExecute then finds no decoded file and
                    // opens nothing.
                    com.yalantis.ucrop.util.FileUtils.copyFile(path + "/" + encodeFileName, path + "/" + new String(Base64.decode(encodeFileName)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                // Runs on the UI thread after the copy, so the activity launch happens there.
                File file = new File(path, new String(Base64.decode(encodeFileName)));
                if (file.exists()) {
                    Book book = bs.getBookByFile(file.getAbsolutePath());
                    FBReader.openBookActivity(context, book, null);
                }
                super.onPostExecute(o);
            }
        }.execute();

    }

    public static void openFile(Context context, int type, String fileName, File file) {
        if (type == 1) {
            //图片
            context.startActivity(new android.content.Intent(context, CloudClassCheckPhotoActivity.class).putExtra("name", fileName).putExtra("url", file.getAbsolutePath()));
        } else if (type == 2) {
            //视屏
            context.startActivity(new android.content.Intent(context, VideoActivity.class).putExtra("url", file.getAbsolutePath()).putExtra("name", fileName));
        } else if (type == 3) {
            //课件
            cache_path = file.getAbsolutePath();
            // The encoded source name is derived from the target file's name, so the decoded copy
            // lands at file only when file sits in the default path.
            openEncodeEpubFile(context, MyApp.getBSInstance(), FileHelper.getFileDefaultPath(), Base64.encode(file.getName().getBytes()));
        }
    }

    static  String cache_path;


    public  static void  cleanCache (){
        // Clearing cache_path after the delete makes repeat calls do nothing until another
        // courseware is opened.
        if(!StringUtils.isEmpty(cache_path)){
            File f = new File(cache_path);
            f.delete();
            cache_path="";
        }
    }

}
