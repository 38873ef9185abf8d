/*
 * Names the target screen passed to LoginContract.View.goActivity along with a Bundle.
 */
package com.alreto.www.zhihuijiaoyu.module.newlogin.data;

public enum  LOGIN_ACTIVITIES{
    /**
     * 主界面
     */
    MAIN,
    /**
     * 绑定
     */
    BIND,
    /**
     * 注册
     */
    REGISTER,
    /**
     * 注册完成
     */
    COMPELTE
}


//Activities要走的Activity有：主界面、绑定、注册、注册完成
