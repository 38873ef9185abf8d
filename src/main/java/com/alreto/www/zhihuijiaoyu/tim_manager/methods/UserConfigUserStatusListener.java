/*
 * Handles the SDK forcing this client offline. It shows a toast, then on the UI thread opens
 * LoginActivity, finishes every activity MyApp tracks, clears the stored login and logs out of the
 * IM SDK. Signature expiry arrives in onUserSigExpired but triggers nothing. The cancel button in
 * TIMLogin's dialog repeats the same steps.
 */
package com.alreto.www.zhihuijiaoyu.tim_manager.methods;

import android.content.Intent;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserStatusListener;
import com.alreto.www.zhihuijiaoyu.GlobalConstants;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.newlogin.LoginActivity;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;
import com.alreto.www.zhihuijiaoyu.utils.ThreadUtil;

public class UserConfigUserStatusListener implements TIMUserStatusListener {
    /**
     * 在线状态失效回调
     */
    @Override
    public void onForceOffline() {
        ShowUtils.toast("您的账号已在其他设备登陆，请重新登陆");
        //下线，退出登录到登录界面
        ThreadUtil.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 跳转到登录页面
                        //关闭其他活动
                        if (MyApp.getAddAllActivities() != null && MyApp.getAddAllActivities().size() > 0) {
                            MyApp.getAddAllActivities().get(MyApp.getAddAllActivities().size() - 1).startActivity(new Intent(MyApp.getAddAllActivities().get(MyApp.getAddAllActivities().size() - 1), LoginActivity.class));
                        }
                        // The login screen is started from the last tracked activity before
                        // anything is finished, so a live activity launches it; this loop then
                        // finishes every tracked activity, including that last one.
                        for (int i = 0; i < MyApp.getAddAllActivities().size(); i++) {
                            MyApp.getAddAllActivities().get(i).finish();
                        }
                        // Local login state is cleared first. The SDK logout then runs on a
                        // background thread with a null callback, so its result is never observed.
                        GlobalConstants.loginout();
                        ThreadUtil.runOnBackThread(new Runnable() {
                            @Override
                            public void run() {
                                TIMManager.getInstance().logout(null);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 用户 UserSig 出现票据过期
     */
    @Override
    public void onUserSigExpired() {

    }
}
