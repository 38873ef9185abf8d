/*
 * Lets a caller push the code-button countdown text and whether that button is enabled.
 */
package com.alreto.www.zhihuijiaoyu.module.login.fragments;

public interface ILoginView {
    void setVeriDiscount(String x, boolean isEnable);
}
