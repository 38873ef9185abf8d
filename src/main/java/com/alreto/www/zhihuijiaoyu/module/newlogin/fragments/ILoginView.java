/*
 * Lets the host read a login page's input by LOGIN_TEXT key.
 */
package com.alreto.www.zhihuijiaoyu.module.newlogin.fragments;

import com.alreto.www.zhihuijiaoyu.module.newlogin.data.LOGIN_TEXT;

public interface  ILoginView {
    String getText(LOGIN_TEXT type);
}
