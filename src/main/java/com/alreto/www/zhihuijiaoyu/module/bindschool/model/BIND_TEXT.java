/*
 * Keys for text the View supplies through textGet; one constant.
 */
package com.alreto.www.zhihuijiaoyu.module.bindschool.model;

public enum  BIND_TEXT {
    TEXT_INPUT,
}
