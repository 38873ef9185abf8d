package com.alreto.www.zhihuijiaoyu.module;

public enum FRAGMENTS {
    MAIN_F,//首页
    DATA_F,//数据统计
    MINE_F,//个人
    TEACH_F,//教学
}
