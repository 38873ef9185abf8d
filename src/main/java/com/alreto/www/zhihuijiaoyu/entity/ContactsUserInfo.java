/*
 * Holds one contacts entry, which is either a person or a group depending on the group flag. The
 * id is a String, not a number. All fields stay null, or false, until their setters are called.
 */
package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 通讯录中的一个联系人或群
 */
public class ContactsUserInfo {

    private String id;
    private String name;
    private String photoUrl;
    /**
     * False until setGroup(true) is called, so an entry that is never marked is not a group.
     */
    private boolean group;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }
}
