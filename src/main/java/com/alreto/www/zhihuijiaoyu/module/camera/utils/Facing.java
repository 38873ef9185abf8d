/*
 * Which way the active camera points, front or back.
 */
package com.alreto.www.zhihuijiaoyu.module.camera.utils;

public enum Facing {
    FRONT,
    BACK
}
