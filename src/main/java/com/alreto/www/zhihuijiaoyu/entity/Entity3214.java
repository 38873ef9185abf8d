/*
 * Holds one int, isScore, with a plain getter and setter; it reads 0 until set.
 */
package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 删除个人成绩
 */

public class Entity3214 {

    private int isScore;

    public int getIsScore() {
        return isScore;
    }

    public void setIsScore(int isScore) {
        this.isScore = isScore;
    }
}
