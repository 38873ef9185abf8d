/*
 * Three distinct typed values for group events: G_ADD, G_EXIT and G_JOIN.
 */
package com.alreto.www.zhihuijiaoyu.tim_manager.data;

public enum EVENT_TYPE {
    G_ADD,
    G_EXIT,
    G_JOIN
}
