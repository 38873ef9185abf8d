/*
 * Logs the current user into the instant-messaging SDK using the user id and signature held in
 * GlobalConstants. loginIm() first builds a TIMUserConfig with inline status, connection and group
 * listeners. It then passes the config through the shared event singletons and binds the result to
 * TIMManager before calling login. A forced-offline event opens the login screen, closes every
 * tracked activity, clears the global login state and logs out of the SDK. The login callback
 * retries once on two error codes, and on success enables offline push.
 */
package com.alreto.www.zhihuijiaoyu.im.business;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.alreto.www.zhihuijiaoyu.GlobalConstants;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.im.event.FriendshipEvent;
import com.alreto.www.zhihuijiaoyu.im.event.GroupEvent;
import com.alreto.www.zhihuijiaoyu.im.event.GroupSysEvent;
import com.alreto.www.zhihuijiaoyu.im.event.MessageEvent;
import com.alreto.www.zhihuijiaoyu.im.event.RefreshEvent;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.newlogin.LoginActivity;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;
import com.alreto.www.zhihuijiaoyu.utils.ThreadUtil;

import de.greenrobot.event.EventBus;

/**
 * 登录
 */
public class LoginBusiness {
    private final static String TAG = "jiyk";

    private LoginBusiness() {

    }

    /**
     * Does nothing when either credential is null, so the callback is never called in that case.
     */
    public static void loginIm(String identifier, String userSig, TIMCallBack callBack) {
        if (identifier == null || userSig == null)
            return;
        TIMManager.getInstance().login(
                identifier,
                userSig,
                callBack
        );
    }


    /**
     * 登录
     */
    public static void loginIm() {
        // With an empty signature only a toast is shown, and no config is bound and no login is
        // attempted.
        if (TextUtils.isEmpty(GlobalConstants.sign)) {
            Toast.makeText(MyApp.getInstance(), "签名是空", Toast.LENGTH_SHORT).show();
        } else {
            Log.e("jiyk", "loginIm: login");

            /**
             * 初始化UserConfig
             */
            TIMUserConfig userConfig = new TIMUserConfig()
                    // 设置用户状态变更事件监听器
                    .setUserStatusListener(new TIMUserStatusListener() {
                        @Override
                        public void onForceOffline() {
                            ShowUtils.toast("您的账号已在其他设备登陆，请重新登陆");
                            ThreadUtil.runOnBackThread(new Runnable() {
                                @Override
                                public void run() {
                                    ThreadUtil.runOnUiThread(new Runnable() {
                                                                 @Override
                                                                 public void run() {
                                                                     // The last tracked activity is used as the launch
                                                                     // context for LoginActivity, and it is started
                                                                     // before any activity is finished.
                                                                     if (MyApp.getAddAllActivities() != null && MyApp.getAddAllActivities().size() > 0) {
                                                                         MyApp.getAddAllActivities().get(MyApp.getAddAllActivities().size() - 1).startActivity(new Intent(MyApp.getAddAllActivities().get(MyApp.getAddAllActivities().size() - 1), LoginActivity.class));
                                                                     }
                                                                     // Finishes every tracked activity, including the one
                                                                     // that just launched the login screen.
                                                                     for (int i = 0; i < MyApp.getAddAllActivities().size(); i++) {
                                                                         MyApp.getAddAllActivities().get(i).finish();
                                                                     }
                                                                     GlobalConstants.loginout();
                                                                     ThreadUtil.runOnBackThread(new Runnable() {
                                                                         @Override
                                                                         public void run() {
                                                                             // The SDK logout runs on a background thread with a
                                                                             // null callback, so its result is not observed.
                                                                             TIMManager.getInstance().logout(null);
                                                                         }
                                                                     });
                                                                 }
                                                             }

                                    );
                                }
                            });
                        }

                        @Override
                        public void onUserSigExpired() {
                        }
                    })
                    // 设置连接状态事件监听器
                    .setConnectionListener(new TIMConnListener() {
                        @Override
                        public void onConnected() {
                            Log.i(TAG, "onConnected");
                        }

                        @Override
                        public void onDisconnected(int code, String desc) {
                            Log.i(TAG, "onDisconnected");
                        }

                        @Override
                        public void onWifiNeedAuth(String name) {
                            Log.i(TAG, "onWifiNeedAuth");
                        }
                    })
                    // 设置群组资料事件监听器
                    .setGroupEventListener(new TIMGroupEventListener() {
                        @Override
                        public void onGroupTipsEvent(TIMGroupTipsElem elem) {
                            Log.e("jiyk", "TIMGroupTipsElem");
                            EventBus.getDefault().post(new GroupSysEvent(elem));

                        }

                    });


            // Each event singleton takes the config and returns it, so these calls chain onto the
            // listeners set above, and their results must be reassigned before setUserConfig.
            userConfig = RefreshEvent.getInstance().init(userConfig);

            //设置好友关系链变化事件监听器
            userConfig = FriendshipEvent.getInstance().init(userConfig);

            //设置群关系链事件监听器
            userConfig = GroupEvent.getInstance().init(userConfig);

            //设置消息事件监听器
            userConfig = MessageEvent.getInstance().init(userConfig);

            //将用户配置与通讯管理器进行绑定
            TIMManager.getInstance().setUserConfig(userConfig);


            // The config must be bound before this call so that its listeners are active for the
            // new session.
            loginIm(GlobalConstants.userid, GlobalConstants.sign, new TIMCallBack() {
                // Belongs to this one callback object; because the retry passes this same object,
                // each of the two codes below triggers at most one retry per login attempt.
                private boolean retried;

                @Override
                public void onError(int code, String desc) {
                    Log.e("jiyk", "login error : code " + code + " " + desc);
                    Toast.makeText(MyApp.getInstance(), "登录有问题" + desc, Toast.LENGTH_SHORT).show();
                    // Every error shows the first toast; only the default branch adds a second,
                    // generic one.
                    switch (code) {
                        case 6200:
                        case 6012:
                            if (!retried) {
                                retried = true;
                                loginIm(GlobalConstants.userid, GlobalConstants.sign, this);
                            }
                            break;
                        // These codes get no handling beyond the toast above.
                        case 70001:
                        case 70014:
                        case 6208:
                            break;

                        default:
                            Toast.makeText(MyApp.getInstance(), MyApp.getInstance().getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                            break;
                    }
                }

                @Override
                public void onSuccess() {
                    /**
                     * 初始化消息监听
                     */
                    MessageEvent.getInstance();

                    /**
                     * 初始化消息Push通知
                     */
                    TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
                    // Offline push is turned on after each successful login.
                    settings.setEnabled(true);
                    TIMManager.getInstance().setOfflinePushSettings(settings);
                    String mfr = Build.MANUFACTURER;

                }
            });
        }
    }


    /**
     * Forwards to the SDK logout and reports through the given callback.
     */
    public static void logout(TIMCallBack callBack) {
        TIMManager.getInstance().logout(callBack);
    }
}
