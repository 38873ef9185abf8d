/*
 * String keys for message commands and extras: a praise command with its count extra, a barrage
 * flag and a gift command.
 */
package com.alreto.www.zhihuijiaoyu.utils;

/**
 * demo常量及key定义类
 */
public class DemoConstants {
    public static final String CMD_PRAISE = "cmd_live_praise";
    public static final String EXTRA_PRAISE_COUNT = "live_praise_count";
    public static final String EXTRA_IS_BARRAGE_MSG = "is_barrage_msg";

    /**
     *  礼物消息
     */
    public static final String CMD_GIFT = "cmd_gift";
}
