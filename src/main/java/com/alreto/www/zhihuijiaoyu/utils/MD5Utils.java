package com.alreto.www.zhihuijiaoyu.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要（密码提交前使用）
 */
public class MD5Utils {

    /**
     * @return 32 位小写十六进制 MD5
     */
    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
