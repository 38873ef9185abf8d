/*
 * Groups a name, note, type, menuName and url with a list of ClassifyItemBean entries.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * classify choice bean
 */

public class ClassifyChoiceBean {

    public String name;
    public String note;
    public String type;
    public String menuName;
    public String url;
    public List<ClassifyItemBean> content;
}
