package com.alreto.www.zhihuijiaoyu.utils.base64;

/**
 * 下载文件的加密文件名：URL 安全的 Base64（不含 '/'，可作文件名），不换行、不补 '='
 */
public class Base64 {
    private static final int FLAGS = android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING;

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, FLAGS);
    }

    public static byte[] decode(String data) {
        return android.util.Base64.decode(data, FLAGS);
    }
}
