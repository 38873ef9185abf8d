/*
 * Carries a dictionary category response: message, data and code, where data lists entries with an
 * id, an int value and a display string. The whole tree implements Serializable, so it can be
 * written with Java serialization as one object. Within an entry, id and showValue have setters
 * but value does not, so the int value keeps whatever it was filled with.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 字典分类（1802，如云课堂分类 code=cloudCourse）
 */
public class Entity1802 implements Serializable {

    private String message;
    private DataBean data;
    private int code;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public static class DataBean implements Serializable {

        private List<CommonDictionaryListBean> commonDictionaryList;

        public List<CommonDictionaryListBean> getCommonDictionaryList() {
            return commonDictionaryList;
        }

        public static class CommonDictionaryListBean implements Serializable {

            private int id;
            private int value;
            private String showValue;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getValue() {
                return value;
            }

            public String getShowValue() {
                return showValue;
            }

            public void setShowValue(String showValue) {
                this.showValue = showValue;
            }
        }
    }
}
