/*
 * Contract for a loading dialog that can be dismissed, queried and relabelled.
 */
package com.alreto.www.zhihuijiaoyu.view;

public interface SmartLockLoadingDialog {

    void dismiss();

    boolean isShowing();

    void setMessage(CharSequence msg);

}
