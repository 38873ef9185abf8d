/*
 * Reports file and folder sizes in a chosen unit, rounded half-up to two decimals through
 * BigDecimal.
 */
package com.alreto.www.zhihuijiaoyu.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 文件大小：sizeType 1 字节(B)，2 KB，3 MB，4 GB；结果保留两位小数
 */
public class FileSizeUtil {

    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /** 文件或文件夹（含子目录）的大小 */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        // A path that is neither a file nor a directory counts as 0 bytes.
        return FormetFileSize(sizeOf(new File(filePath)), sizeType);
    }

    /** 单个文件的大小 */
    public static Double getOneFileSize(String filePath, int sizeType) {
        File file = new File(filePath);
        // Directories and missing paths give 0.0 here.
        return FormetFileSize(file.isFile() ? file.length() : 0, sizeType);
    }

    /** 字节数换算成 sizeType 的单位 */
    public static double FormetFileSize(long size, int sizeType) {
        double value;
        switch (sizeType) {
            case SIZETYPE_KB:
                value = size / 1024d;
                break;
            case SIZETYPE_MB:
                value = size / (1024d * 1024);
                break;
            case SIZETYPE_GB:
                value = size / (1024d * 1024 * 1024);
                break;
            // Any unrecognised sizeType, like SIZETYPE_B, returns bytes.
            default:
                value = size;
                break;
        }
        // E.g. 1536 bytes in KB gives 1.5, while 1000 bytes in MB is about 0.00095 and rounds to
        // 0.0.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for an unreadable folder, which then adds nothing.
        for (int i = 0; children != null && i < children.length; i++) {
            size += sizeOf(children[i]);
        }
        return size;
    }
}
