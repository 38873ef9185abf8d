/*
 * Flash choices passed to lighttingControlor, which maps each one to camera flash settings.
 */
package com.alreto.www.zhihuijiaoyu.module.camera.utils;

public enum LIGHTTING_TYPE {
    ALWAYS, OPEN, CLOSE, AUTO;
}
