package com.alreto.www.zhihuijiaoyu.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * @return null、空串或只有空白时为 true
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
