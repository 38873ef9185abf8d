package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 投诉记录（Entity2306、Entity3226 的列表项）；代码尚未读取其中的字段，故只留类型本身。
 */
public class ComplainEntity {
}
