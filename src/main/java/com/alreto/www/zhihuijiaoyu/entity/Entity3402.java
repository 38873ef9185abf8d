package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 公共课栏目（3402 列表；3404 新建、3305 排序等的应答同形）
 */
public class Entity3402 {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CommonDictionaryListBean> commonDictionaryList;

        public List<CommonDictionaryListBean> getCommonDictionaryList() {
            return commonDictionaryList;
        }

        public static class CommonDictionaryListBean {
            private int id;
            private int value;
            private String showValue;
            private int sortCode;

            public int getId() {
                return id;
            }

            public int getValue() {
                return value;
            }

            public String getShowValue() {
                return showValue;
            }

            public int getSortCode() {
                return sortCode;
            }

            public void setSortCode(int sortCode) {
                this.sortCode = sortCode;
            }
        }
    }
}
