/*
 * Reads image sizes from file headers and shrinks images so the long side is at most 1280 pixels,
 * saved as JPEG at quality 80. compressImage decodes with a power-of-two sample size, then scales
 * exactly, and returns the source path on any failure.
 */
package com.alreto.www.zhihuijiaoyu.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alreto.www.zhihuijiaoyu.module.courseware.ImageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 课件图片的尺寸与压缩
 */
public class ImageUtils {
    /** 压缩后长边不超过的像素数 */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * 读取图片的宽高（不解码像素）
     */
    public static ImageInfo getWH(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        ImageInfo info = new ImageInfo();
        info.path = path;
        // A header that fails to decode gives negative sizes, clamped to 0 so callers can test for
        // it.
        info.width = Math.max(options.outWidth, 0);
        info.height = Math.max(options.outHeight, 0);
        return info;
    }

    /**
     * 把图片缩到长边不超过 1280 像素，存为 JPEG
     * @return 压缩后的文件路径；图片无法读取或写入失败时返回原路径
     */
    public static String compressImage(String src, String dest) {
        ImageInfo wh = getWH(src);
        if (wh.width <= 0 || wh.height <= 0) {
            return src;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size only while the long side would stay at or above 1280; e.g.
        // 5000x3000 stops at 2 and decodes 2500x1500, then a scale of 0.512 gives 1280x768.
        while (Math.max(wh.width, wh.height) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) {
            return src;
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longSide;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // createScaledBitmap may return the same bitmap, so the original is recycled only when
            // a new one was made.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        try {
            File file = new File(dest);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            boolean ok;
            try {
                ok = bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                out.close();
            }
            return ok ? file.getAbsolutePath() : src;
        } catch (IOException e) {
            e.printStackTrace();
            return src;
        } finally {
            // Runs after the return value is computed, so the bitmap is freed on success and on
            // failure.
            bitmap.recycle();
        }
    }
}
