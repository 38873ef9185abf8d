/*
 * Holds two public string fields, content and photoUrl, with no logic.
 */
package com.alreto.www.zhihuijiaoyu.entity;

/**
 * banner bean.
 */

public class BannerBean {

    public String content;
    public String photoUrl;
}
