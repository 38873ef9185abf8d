package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 老师布置的作业/考试（2511），与 2014 同形
 */
public class Entity2511 extends Entity2014 {
}
