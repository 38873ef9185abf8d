package com.alreto.www.zhihuijiaoyu.module;

public enum ACTIVITIES {
    LOGIN,//登录
    REGISTER,//注册
    REGISTER_TEXT,//注册协议
    SELF_INFO,//完善个人信息
    BIND_CODE,//绑定机构
    MAIN,//主界面
}
