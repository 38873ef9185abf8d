/*
 * Declares an enum with no constants, so it has no values.
 */
package com.alreto.www.zhihuijiaoyu.module.login.model;

public enum LOGIN_TEXT {;
}
