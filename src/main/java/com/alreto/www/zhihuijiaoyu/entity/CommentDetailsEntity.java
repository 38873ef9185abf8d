/*
 * Holds one comment record: its id, content text, status, school id, the author's appUserId and
 * appUserName, the replied-to user's replyUserId and replyUserName, a commentId and a TimeDate
 * creation time, with a getter and setter per field. It is Serializable through BaseEntity.
 */
package com.alreto.www.zhihuijiaoyu.entity;

public class CommentDetailsEntity extends BaseEntity {

    private String id;
    private String content;
    /**
     * The only non-String field; serializing an instance throws NotSerializableException unless
     * this value is serializable or null.
     */
    private TimeDate createTime;
    private String status;
    /**
     * Each setter changes only its own field, so an id and its matching name, such as replyUserId
     * and replyUserName, can disagree if only one of them is set.
     */
    private String replyUserId;
    private String schoolId;
    private String replyUserName;
    private String appUserName;
    private String commentId;
    private String appUserId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public TimeDate getCreateTime() {
        return createTime;
    }

    public void setCreateTime(TimeDate createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getAppUserName() {
        return appUserName;
    }

    public void setAppUserName(String appUserName) {
        this.appUserName = appUserName;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }
}
