/*
 * Keys the view's getText uses to return each registration input field.
 */
package com.alreto.www.zhihuijiaoyu.module.register.model;

public enum REGISTER_TEXT {
    //手机号，验证码，密码，再次密码
    TEL, VERI, PSW, CPSW
}
