/*
 * Pairs a name with a list of ContactsUserInfo; the getter hands back the stored list reference
 * itself, so changes made to it show up in this object.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * Comment:通讯录数据
 */

public class ContactsEntity {

    private String name;
    private List<ContactsUserInfo> userInfoList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ContactsUserInfo> getUserInfoList() {
        return userInfoList;
    }

    public void setUserInfoList(List<ContactsUserInfo> userInfoList) {
        this.userInfoList = userInfoList;
    }
}
