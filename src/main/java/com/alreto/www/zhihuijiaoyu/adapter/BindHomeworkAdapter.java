/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

public class BindHomeworkAdapter {
}
