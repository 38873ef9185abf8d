package com.alreto.www.zhihuijiaoyu.utils;

/**
 * 以网址的 MD5 作缓存文件名
 */
public class MD5 {

    public static String toMd5(String text) {
        return MD5Utils.encrypt(text);
    }
}
