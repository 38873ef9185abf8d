package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 公共课栏目（3402 列表；3404 新建、3305 排序等的应答同形），与 1918 同形
 */
public class Entity3402 extends Entity1918 {
}
