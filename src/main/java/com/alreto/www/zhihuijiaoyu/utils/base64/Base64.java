package com.alreto.www.zhihuijiaoyu.utils.base64;

/**
 * Base64 编码的文件名：课件等下载文件以其文件名的 Base64 存放（不含 '.'、'/'，用 URL 安全字母表，不换行）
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
