/*
 * Holds the contacts response used for instant messaging. Data holds three separate lists: class
 * groups, consulting teachers and class masters. Groups are identified by txgroupId, while both
 * person lists carry an IMID. Each list stays null unless filled.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 通讯录：班级群、咨询老师、班主任（即时通讯用）
 */
public class Entity2911 {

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
        private List<ClassGroupListBean> classGroupList;
        private List<ConsultantListBean> consultantList;
        private List<MasterListBean> masterList;

        public List<ClassGroupListBean> getClassGroupList() {
            return classGroupList;
        }

        public List<ConsultantListBean> getConsultantList() {
            return consultantList;
        }

        public List<MasterListBean> getMasterList() {
            return masterList;
        }

        /**
         * 班级群
         */
        public static class ClassGroupListBean {
            private String name;
            private String photoUrl;
            /**
             * Group identifier, kept apart from the per-person IMID used in the two person lists.
             */
            private String txgroupId;

            public String getName() {
                return name;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getTxgroupId() {
                return txgroupId;
            }
        }

        /**
         * 咨询老师
         */
        public static class ConsultantListBean {
            private String userName;
            private String photoUrl;
            /**
             * The field is named IMID in capitals, so its getter is getIMID rather than getImid.
             */
            private String IMID;

            public String getUserName() {
                return userName;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getIMID() {
                return IMID;
            }
        }

        /**
         * 班主任
         */
        public static class MasterListBean {
            /**
             * Has the same three fields as ConsultantListBean but is a separate type. Typed code
             * therefore cannot put both kinds into one list without converting them.
             */
            private String userName;
            private String photoUrl;
            private String IMID;

            public String getUserName() {
                return userName;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getIMID() {
                return IMID;
            }
        }
    }
}
