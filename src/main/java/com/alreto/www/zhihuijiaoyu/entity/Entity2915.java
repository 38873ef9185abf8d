/*
 * Read-only wrapper with no setters: getData unwraps the nested DataBean's list of
 * ContactsUserInfo, returning null both when data is null and when that list is null.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 通讯录，添加好友查询信息
 */

public class Entity2915 {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ContactsUserInfo> getData() {
        return data ==null?null: data.getData();
    }

    public static class DataBean {

        private List<ContactsUserInfo> list;

        public List<ContactsUserInfo> getData() {
            return list;
        }

    }
}
