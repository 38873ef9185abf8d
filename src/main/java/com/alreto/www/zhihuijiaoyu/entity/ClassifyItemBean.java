/*
 * Flat public-field holder for one item; status and purchases are ints and all other fields are
 * Strings.
 */
package com.alreto.www.zhihuijiaoyu.entity;

/**
 * classify item bean
 */

public class ClassifyItemBean {

    public String title;
    public String photourl;
    public String id;
    public String url;
    public String time;
    public String schoolname;
    public int status;
    public String date;
    public int purchases;
    public String name;

    /**
     * Separate from photourl; the two differ only in letter case.
     */
    public String photoUrl;
    //课程介绍
    public String photo;

  
}
