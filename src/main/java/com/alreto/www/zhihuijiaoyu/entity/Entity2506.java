/*
 * Holds the class roll-call summary list; each summary has per-outcome counts, the teacher who
 * called the roll and the students concerned. A summary can be passed between components as a
 * Parcelable. writeToParcel turns the whole object, nested teacher and student list included, into
 * one JSON string with Gson, and CREATOR reads that one string back and parses it into a new
 * object. Because exactly one string is written and one is read, the two sides cannot fall out of
 * order when fields are added. Any field Gson cannot round-trip is lost on the way.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * 班级的点名汇总，新的在前（2506）
 */
public class Entity2506 {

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

        private List<CallNameTotalInfoListBean> callNameTotalInfoList;

        public List<CallNameTotalInfoListBean> getCallNameTotalInfoList() {
            return callNameTotalInfoList;
        }

        public static class CallNameTotalInfoListBean implements Parcelable {

            private int id;
            private long teacherId;
            private String createTime;
            private int status;
            /**
             * The five counts come straight from the reply; nothing here checks that they add up
             * to the size of callNameList.
             */
            private int arriveCount;
            private int lateCount;
            private int escapeCount;
            private int leaveCount;
            private int earlyCount;
            private TeacherBean teacher;
            private List<CallNameItem> callNameList;

            /** 随 Intent 传递时按应答的 JSON 原样写入 */
            public static final Creator<CallNameTotalInfoListBean> CREATOR = new Creator<CallNameTotalInfoListBean>() {
                @Override
                public CallNameTotalInfoListBean createFromParcel(Parcel in) {
                    // A new Gson is built on each read and parses the single string written by
                    // writeToParcel, so nothing else may be written to the parcel for this object.
                    return new Gson().fromJson(in.readString(), CallNameTotalInfoListBean.class);
                }

                @Override
                public CallNameTotalInfoListBean[] newArray(int size) {
                    // Only allocates an array of nulls of the requested size; the elements are
                    // filled by createFromParcel.
                    return new CallNameTotalInfoListBean[size];
                }
            };

            @Override
            public int describeContents() {
                // Returns 0 because only a string is written, with no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The nested TeacherBean and CallNameItem are not Parcelable themselves; they
                // travel inside this JSON text.
                dest.writeString(new Gson().toJson(this));
            }

            public int getId() {
                return id;
            }

            public long getTeacherId() {
                return teacherId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getStatus() {
                return status;
            }

            public int getArriveCount() {
                return arriveCount;
            }

            public int getLateCount() {
                return lateCount;
            }

            public int getEscapeCount() {
                return escapeCount;
            }

            public int getLeaveCount() {
                return leaveCount;
            }

            public int getEarlyCount() {
                return earlyCount;
            }

            public TeacherBean getTeacher() {
                return teacher;
            }

            public List<CallNameItem> getCallNameList() {
                return callNameList;
            }

            public static class TeacherBean {

                private String name;
                private String photoUrl;

                public String getName() {
                    return name;
                }

                public String getPhotoUrl() {
                    return photoUrl;
                }
            }

            public static class CallNameItem {

                /**
                 * A boxed Long that is null when the reply omits it, so unboxing it without a
                 * check throws NullPointerException.
                 */
                private Long callNameId;
                private String userName;
                private String photo;
                private int explainBeforeStatus;

                public Long getCallNameId() {
                    return callNameId;
                }

                public String getUserName() {
                    return userName;
                }

                public String getPhoto() {
                    return photo;
                }

                public int getExplainBeforeStatus() {
                    return explainBeforeStatus;
                }
            }
        }
    }
}
