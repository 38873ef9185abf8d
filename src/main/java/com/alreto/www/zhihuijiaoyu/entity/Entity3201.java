/*
 * Serializable holder, via BaseEntity, of a list of ForumPost; serializing a non-empty list also
 * needs each ForumPost to be serializable.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * #BBS1001获取帖子列表
 */

public class Entity3201 extends BaseEntity {
    private List<ForumPost> forumPostlist;

    public List<ForumPost> getForumPostlist() {
        return forumPostlist;
    }

    public void setForumPostlist(List<ForumPost> forumPostlist) {
        this.forumPostlist = forumPostlist;
    }
}
