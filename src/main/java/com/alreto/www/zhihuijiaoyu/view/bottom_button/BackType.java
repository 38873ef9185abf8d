/*
 * Shape choices for a background: plain rectangle, rounded rectangle, oval or triangle.
 */
package com.alreto.www.zhihuijiaoyu.view.bottom_button;

/**
 * 背景类型：
 * 矩阵，圆角矩阵，椭圆，三角形
 */
public enum BackType {
    RECT,
    RECT_WITH_CORNER,
    OVAL,
    TRIANGLE
}
