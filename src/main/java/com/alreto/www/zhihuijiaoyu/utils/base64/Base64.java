package com.alreto.www.zhihuijiaoyu.utils.base64;

/**
 * 下载文件名的编码：URL安全的Base64（不含 / 和换行，可作文件名）
 */
public class Base64 {

    private static final int FLAGS = android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP;

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, FLAGS);
    }

    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, FLAGS);
    }
}
