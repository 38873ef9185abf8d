/*
 * Public-field holder for one course: ids and status flags as ints, size as a double, updatetime
 * as a String, and its pages as an ArrayList of CoursewarePage.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePage;

import java.util.ArrayList;

public class Course {

    public int id;
    public int categoryid;
    public int delstatus;
    public String name;
    public String categoryname;
    public int privateid;
    public int publicid;
    public String url;
    public int publicstatus;
    public int type;
    public String updatetime;
    public ArrayList<CoursewarePage> list;
    public String originaFileKey;
    public String cover;
    public double size;
    public String sysUserName;

}
