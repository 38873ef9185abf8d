/*
 * Selects which form value SelfInfoActivity's getText returns.
 */
package com.alreto.www.zhihuijiaoyu.module.selfinfo.model;

public enum TEXT_SELF_INFO {
    NAME,
    GENDER,
    URL,
    CUTPATH;
}
