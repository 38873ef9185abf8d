package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 帖子评论（Entity3203 的列表项）；代码尚未读取其中的字段，故只留类型本身。
 */
public class ForumPostComment {
}
