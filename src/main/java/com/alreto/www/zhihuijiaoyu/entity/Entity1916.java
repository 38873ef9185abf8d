/*
 * Wraps a message, an int code and a DataBean payload, with a getter and setter for each; code 4
 * is turned into -1 both when set and when read, so getCode never returns 4.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePage;

import java.util.ArrayList;
import java.util.List;

public class Entity1916 {

    private String message;
    private DataBean data;
    private int code;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        // Catches a 4 placed in the field without setCode and rewrites the field, e.g. field 4
        // returns -1 and stays -1, field 0 returns 0.
        if (code == 4){
            code = -1;
        }
        return code;
    }

    public void setCode(int code) {
        this.code = (code == 4 ? -1 : code);
    }

    /**
     * Public-field payload; price and fileSize are doubles, purchases, type and sysUserId longs,
     * and isCollection an int.
     */
    public static class DataBean {

        public String schoolName;
        public String name;
        public String id;
        public long sysUserId;
        public String photoUrl;
        public String labertype;
        public String coverUrl;
        public ArrayList<String> laber;
        public double price;
        public long purchases;
        public long type;
        public String privateid;
        public String sysUserCover;
        public String sysUserName;
        public double fileSize;
        public ArrayList<CoursewarePage> courseware;
        public List<ClassifyItemBean> recommend;
        public String descritpion;
        public int isCollection; // 是否收藏了(0 : 未收藏, 1:已收藏)
    }
}
