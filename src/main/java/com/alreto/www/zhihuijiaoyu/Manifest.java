/*
 * Holds the app's two custom permission names as string constants.
 */
package com.alreto.www.zhihuijiaoyu;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.lywl.www.dingfeng.permission.C2D_MESSAGE";
        public static final java.lang.String MIPUSH_RECEIVE = "com.lywl.www.dingfeng.permission.MIPUSH_RECEIVE";
    }
}
