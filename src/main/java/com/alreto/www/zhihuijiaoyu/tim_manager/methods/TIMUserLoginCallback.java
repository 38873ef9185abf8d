/*
 * Login callback that ignores both outcomes: every error code falls to the default branch and
 * returns, and success does nothing.
 */
package com.alreto.www.zhihuijiaoyu.tim_manager.methods;

import com.tencent.imsdk.TIMCallBack;

public class TIMUserLoginCallback implements TIMCallBack{

    @Override
    public void onError(int i, String s) {
           switch (i){
                default:
                    return;
            }
    }

    @Override
    public void onSuccess() {

    }
}
