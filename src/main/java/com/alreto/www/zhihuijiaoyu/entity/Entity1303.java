/*
 * Holds a message list response with id, title, content, picture URL and creation time per item.
 * The class has getters only, so nothing in it writes the fields; they keep their defaults (null
 * or 0) unless filled from outside the class.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 新闻动态（2301）、消息（2302）列表
 */
public class Entity1303 {

    private String message;
    private int code;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<MessageListBean> messageList;

        public List<MessageListBean> getMessageList() {
            return messageList;
        }

        public static class MessageListBean {

            private int id;
            private String title;
            private String content;
            private String pictureUrl;
            /**
             * A String, unlike the Date createTime in Entity1602, so any formatting or parsing is
             * left to the caller.
             */
            private String createTime;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
