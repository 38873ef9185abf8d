/*
 * Holds consultation messages: a relation id plus a list of entries. Each entry has sender flags,
 * the text, a Date timestamp, student and teacher names and photos, a class id and a source. It
 * has getters only. TeacherInfoFragmentAdaoter displays studentName, studentPhotoUrl, content and
 * createTime.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.Date;
import java.util.List;

/**
 * 咨询消息（家长/学生与咨询老师的对话）
 */
public class Entity1602 {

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
        /**
         * An int that defaults to 0 when absent.
         */
        private int teacherCommunicationRelationId;
        /**
         * Null until filled; callers check it before passing it to an adapter.
         */
        private List<CommunicationListBean> communicationList;

        public int getTeacherCommunicationRelationId() {
            return teacherCommunicationRelationId;
        }

        public List<CommunicationListBean> getCommunicationList() {
            return communicationList;
        }

        public static class CommunicationListBean {
            /**
             * Both isSelf and fromRoleType are ints; this class gives their values no meaning.
             */
            private int isSelf;
            private int fromRoleType;
            private String content;
            /**
             * A java.util.Date rather than a String, and possibly null. The teacher adapter
             * formats it as yyyy-MM-dd HH:mm and shows an empty string when it is null.
             */
            private Date createTime;
            private int studentId;
            private String studentName;
            private String studentPhotoUrl;
            private String teacherName;
            private String teacherPhotoUrl;
            /**
             * Defaults to 0; classId and source are not read by the adapter shown.
             */
            private int classId;
            private int source;

            public int getIsSelf() {
                return isSelf;
            }

            public int getFromRoleType() {
                return fromRoleType;
            }

            public String getContent() {
                return content;
            }

            public Date getCreateTime() {
                return createTime;
            }

            public int getStudentId() {
                return studentId;
            }

            public String getStudentName() {
                return studentName;
            }

            public String getStudentPhotoUrl() {
                return studentPhotoUrl;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getTeacherPhotoUrl() {
                return teacherPhotoUrl;
            }

            public int getClassId() {
                return classId;
            }

            public int getSource() {
                return source;
            }
        }
    }
}
