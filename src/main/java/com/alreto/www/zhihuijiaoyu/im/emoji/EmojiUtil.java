/*
 * Declares an empty emoji utility class with no members.
 */
package com.alreto.www.zhihuijiaoyu.im.emoji;

public class EmojiUtil {
}
