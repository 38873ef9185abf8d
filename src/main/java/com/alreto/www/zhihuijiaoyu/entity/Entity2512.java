/*
 * Declares just a message and a code, which are the only parts of this reply the class reads.
 */
package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 把课件里的一张图片加到课程（2521）的应答：只读 code、message
 */
public class Entity2512 {

    private String message;
    private int code;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
