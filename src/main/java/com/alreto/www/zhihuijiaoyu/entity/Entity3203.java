/*
 * Holds a list of ForumPostComment; unlike Entity3201 it does not extend BaseEntity, so it is not
 * Serializable.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * #BBS1003查询评论
 */

public class Entity3203 {
    private List<ForumPostComment> forumPostCommentList;

    public List<ForumPostComment> getForumPostCommentList() {
        return forumPostCommentList;
    }

    public void setForumPostCommentList(List<ForumPostComment> forumPostCommentList) {
        this.forumPostCommentList = forumPostCommentList;
    }
}
