/*
 * Holds one record's ids, names, cover, status, a nameLike string and two TimeDate values,
 * createTime and deadTime, with a plain getter and setter per field. Through BaseEntity it is
 * Serializable, so Java serialization of an instance throws NotSerializableException unless both
 * TimeDate values are serializable or null.
 */
package com.alreto.www.zhihuijiaoyu.entity;

public class BannedBean extends BaseEntity {

    /**
     * Every id here, including sysUserId and appUserId, is a String rather than a number, and all
     * fields start as null.
     */
    private String id;
    private TimeDate createTime;
    private String appUserCover;
    private String status;
    private String nameLike;
    private String schoolId;
    private String appUserName;
    private TimeDate deadTime;
    private String sysUserId;
    private String appUserId;

    public String getId() {
        return id;
    }

    /**
     * Setters store values as given, with no null check or trimming, so each getter may return
     * null.
     */
    public void setId(String id) {
        this.id = id;
    }

    public TimeDate getCreateTime() {
        return createTime;
    }

    public void setCreateTime(TimeDate createTime) {
        this.createTime = createTime;
    }

    public String getAppUserCover() {
        return appUserCover;
    }

    public void setAppUserCover(String appUserCover) {
        this.appUserCover = appUserCover;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNameLike() {
        return nameLike;
    }

    public void setNameLike(String nameLike) {
        this.nameLike = nameLike;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getAppUserName() {
        return appUserName;
    }

    public void setAppUserName(String appUserName) {
        this.appUserName = appUserName;
    }

    public TimeDate getDeadTime() {
        return deadTime;
    }

    public void setDeadTime(TimeDate deadTime) {
        this.deadTime = deadTime;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

}
