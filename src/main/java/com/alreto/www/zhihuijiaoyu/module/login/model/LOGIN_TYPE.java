package com.alreto.www.zhihuijiaoyu.module.login.model;

/**
 * 登录方式
 */

public enum LOGIN_TYPE {
//    短信验证登录
    VERI,
//    账号密码登陆
    PSW
}
