/*
 * Category record: its name, first page index in the pager, and page count.
 */
package com.alreto.www.zhihuijiaoyu.im.emoji;

/**
 * 表情分类
 */

public class FaceCate {
    public int mResID;
    public String mCate; //类别名字
    public int mStartIndex;  //该类别在表情页中的起始页
    public int mCount;      //该类别的表情页数
}
