/*
 * Helpers for files in the app's cache directory, image checks, JPEG compression to a size limit,
 * copying and deletion. Path helpers resolve names against the cache directory of MyApp's context.
 * The write helpers create missing parent folders first and report an IOException as false rather
 * than throwing.
 */
package com.alreto.www.zhihuijiaoyu.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alreto.www.zhihuijiaoyu.module.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件与缓存目录工具
 */
public class FileUtil {

    /**
     * 应用缓存目录
     */
    public static File getCacheDir() {
        return MyApp.getContext().getCacheDir();
    }

    /**
     * 缓存目录下某文件的路径
     */
    public static String getCacheFilePath(String fileName) {
        return new File(getCacheDir(), fileName).getAbsolutePath();
    }

    public static boolean isCacheFileExist(String fileName) {
        return new File(getCacheDir(), fileName).exists();
    }

    /**
     * 保存到相册的图片在缓存中的路径（保存时以 uuid.jpg 命名）
     */
    public static String getAlbumCacheFilePath(String uuid) {
        // The name is rebuilt, not looked up, so callers must pass the uuid used when saving.
        return getCacheFilePath(uuid + ".jpg");
    }

    public static boolean isCachePathExist(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 图片文件是否已损坏（无法解码出尺寸）
     */
    public static boolean isDamage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read; a file that fails to decode leaves width or height at zero or
        // below, which counts as damaged.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth <= 0 || options.outHeight <= 0;
    }

    /**
     * 把图片压成不超过 maxKB 的 JPEG 写到 dest
     */
    public static boolean compressImage(String src, String dest, int maxKB) {
        Bitmap bitmap = BitmapFactory.decodeFile(src);
        if (bitmap == null) {
            return false;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        // Lowers quality by 10 until the JPEG fits or quality reaches 10; e.g. with maxKB 200,
        // 300KB at 100 and 250KB at 90 give way to 190KB at 80. An image still too big at 10 is
        // written anyway and returns true.
        while (bos.size() > maxKB * 1024 && quality > 10) {
            quality -= 10;
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        // The encoded bytes live in bos, so the bitmap can be freed before writing.
        bitmap.recycle();
        try {
            File file = new File(dest);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bos.writeTo(fos);
            } finally {
                fos.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean copyFile(String src, String dest) {
        try {
            File out = new File(dest);
            if (out.getParentFile() != null) {
                out.getParentFile().mkdirs();
            }
            InputStream in = new FileInputStream(src);
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buf = new byte[8192];
                int n;
                // Stops when read returns -1 at end of file.
                while ((n = in.read(buf)) > 0) {
                    os.write(buf, 0, n);
                }
            } finally {
                in.close();
                os.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Only regular files are deleted; a directory or a missing path returns false.
        return file.isFile() && file.delete();
    }

    /**
     * 删除目录下的全部内容
     * @param deleteSelf 是否连目录本身一起删除
     */
    public static void deleteDir(String dir, boolean deleteSelf) {
        deleteDir(new File(dir), deleteSelf);
    }

    public static void deleteDir(File dir, boolean deleteSelf) {
        // listFiles is null when dir is missing or not a directory, leaving only the optional
        // delete below.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Subfolders are always removed entirely; deleteSelf affects only the top
                    // folder.
                    deleteDir(f, true);
                } else {
                    f.delete();
                }
            }
        }
        if (deleteSelf) {
            dir.delete();
        }
    }
}
