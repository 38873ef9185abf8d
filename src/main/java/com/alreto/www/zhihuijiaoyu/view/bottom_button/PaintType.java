/*
 * Keys for the per-role paints that BottomImage keeps in its map.
 */
package com.alreto.www.zhihuijiaoyu.view.bottom_button;

/**
 * 画笔属性：
 * 主背景画笔，外边框画笔，背景矩阵，图片画笔
 */
public enum PaintType {
    MAIN,
    OUTLINE,
    BACK,
    IMAGE
}
