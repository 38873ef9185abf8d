package com.alreto.www.zhihuijiaoyu.module.newlogin.data;

public enum LOGIN_TEXT {
    /**
     * 手机号
     */
    USER,
    /**
     * 密码
     */
    PSW,
    /**
     * 验证码
     */
    VERI
}


//TEXT要获取的TEXT有:账号、密码、验证码
