/*
 * Wraps a message, an int code and a DataBean page holding pageNo, totalPage and a list of
 * CallNameListBean records; code 4 is stored and reported as -1, so getCode never returns 4.
 * CallNameListBean implements Parcelable: writeToParcel writes thirteen of its fourteen fields and
 * the Parcel constructor, reached through CREATOR, reads them back in the same order. schoolClass
 * is left out, so a record rebuilt from a Parcel has it null.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Entity2002 {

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
        // Same remap as setCode for a 4 placed in the field directly; the field keeps -1
        // afterwards.
        if (code == 4){
            code = -1 ;
        }
        return code;
    }

    public void setCode(int code) {
        this.code = (code == 4 ? -1 : code);
    }

    /**
     * Paging values are stored as given, with no range check on pageNo or totalPage.
     */
    public static class DataBean {

        private int pageNo;
        private int totalPage;
        private List<CallNameListBean> callNameList;

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<CallNameListBean> getCallNameList() {
            return callNameList;
        }

        public void setCallNameList(List<CallNameListBean> callNameList) {
            this.callNameList = callNameList;
        }

        /**
         * A record can be written into and rebuilt from an Android Parcel; the getters and setters
         * only read and store fields.
         */
        public static class CallNameListBean implements Parcelable {

            private String createTime;
            private String explainReason;
            private int status;
            /**
             * Typed as Object and absent from both writeToParcel and the Parcel constructor.
             */
            private Object schoolClass;
            private int classId;
            private int schoolId;
            private int calledUserId;
            private int callUserId;
            private int courseId;
            private String callDate;
            /**
             * A boxed Long, so it can be null, but writeToParcel passes it to writeLong, which
             * unboxes it and throws NullPointerException on null; id has to be set before
             * parcelling.
             */
            private Long id;
            private String callMessage;
            private int explainBeforeStatus;
            private String explainDate;

            /**
             * A Parcel keeps no field names and is read in sequence, so these reads must match
             * writeToParcel one for one; swapping classId and calledUserId here would silently
             * exchange their values.
             */
            protected CallNameListBean(Parcel in) {
                createTime = in.readString();
                explainReason = in.readString();
                status = in.readInt();
                classId = in.readInt();
                calledUserId = in.readInt();
                callUserId = in.readInt();
                courseId = in.readInt();
                callDate = in.readString();
                // readLong returns a primitive that is autoboxed, so a rebuilt record never has a
                // null id.
                id = in.readLong();
                callMessage = in.readString();
                explainBeforeStatus = in.readInt();
                schoolId = in.readInt();
                explainDate = in.readString();
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getExplainReason() {
                return explainReason;
            }

            public void setExplainReason(String explainReason) {
                this.explainReason = explainReason;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getClassId() {
                return classId;
            }

            public void setClassId(int classId) {
                this.classId = classId;
            }

            public int getCalledUserId() {
                return calledUserId;
            }

            public void setCalledUserId(int calledUserId) {
                this.calledUserId = calledUserId;
            }

            public int getCallUserId() {
                return callUserId;
            }

            public void setCallUserId(int callUserId) {
                this.callUserId = callUserId;
            }

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public String getCallDate() {
                return callDate;
            }

            public void setCallDate(String callDate) {
                this.callDate = callDate;
            }

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getCallMessage() {
                return callMessage;
            }

            public void setCallMessage(String callMessage) {
                this.callMessage = callMessage;
            }

            public int getExplainBeforeStatus() {
                return explainBeforeStatus;
            }

            public void setExplainBeforeStatus(int explainBeforeStatus) {
                this.explainBeforeStatus = explainBeforeStatus;
            }

            public Object getSchoolClass() {
                return schoolClass;
            }

            public void setSchoolClass(Object schoolClass) {
                this.schoolClass = schoolClass;
            }

            public int getSchoolId() {
                return schoolId;
            }

            public void setSchoolId(int schoolId) {
                this.schoolId = schoolId;
            }

            public String getExplainDate() {
                return explainDate;
            }

            public void setExplainDate(String explainDate) {
                this.explainDate = explainDate;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This order is the layout the Parcel constructor depends on: schoolId comes after
                // explainBeforeStatus, not beside classId. A new field has to be added at the same
                // position in both places.
                dest.writeString(createTime);
                dest.writeString(explainReason);
                dest.writeInt(status);
                dest.writeInt(classId);
                dest.writeInt(calledUserId);
                dest.writeInt(callUserId);
                dest.writeInt(courseId);
                dest.writeString(callDate);
                dest.writeLong(id);
                dest.writeString(callMessage);
                dest.writeInt(explainBeforeStatus);
                dest.writeInt(schoolId);
                dest.writeString(explainDate);
            }

            /**
             * Android finds this public static field by the name CREATOR to rebuild records,
             * including lists read with createTypedArrayList.
             */
            public static final Creator<CallNameListBean> CREATOR = new Creator<CallNameListBean>() {
                @Override
                public CallNameListBean createFromParcel(Parcel in) {
                    return new CallNameListBean(in);
                }

                @Override
                public CallNameListBean[] newArray(int size) {
                    // Returns an array of the given length filled with nulls, for Android to fill
                    // when unparcelling arrays.
                    return new CallNameListBean[size];
                }
            };
        }
    }
}
