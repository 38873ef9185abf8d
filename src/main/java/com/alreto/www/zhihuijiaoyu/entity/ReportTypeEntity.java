package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 举报类型（Entity3228 的列表项）；代码尚未读取其中的字段，故只留类型本身。
 */
public class ReportTypeEntity {
}
