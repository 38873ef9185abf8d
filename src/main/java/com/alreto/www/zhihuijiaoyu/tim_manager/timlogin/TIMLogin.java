/*
 * Logs the current user into the IM SDK with the user id and signature stored in GlobalConstants,
 * then reacts to the result. The public login() checks the signature, the private two-argument
 * overload wraps the call in a callback, and the three-argument overload hands it to TIMManager.
 * Error codes 6200 and 6201 retry the login once, 6208 asks whether to take over on this device,
 * and any other code shows a toast with the SDK message. On the first success, a TIMMsgListener is
 * registered through TIMMsgConfig.
 */
package com.alreto.www.zhihuijiaoyu.tim_manager.timlogin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.alreto.www.zhihuijiaoyu.GlobalConstants;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.newlogin.LoginActivity;
import com.alreto.www.zhihuijiaoyu.tim_manager.config.TIMMsgConfig;
import com.alreto.www.zhihuijiaoyu.tim_manager.methods.TIMMsgListener;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;
import com.alreto.www.zhihuijiaoyu.utils.ThreadUtil;

public class TIMLogin {
    /**
     * Volatile together with the double check in getTimLogin() ensures only one instance is
     * created, and that other threads see it once it is fully built.
     */
    private static volatile TIMLogin timLogin;

    private boolean msgListenerAdded;

    private TIMLogin(){
    }

    /**
     * 工具类 登录
     */
    public static TIMLogin getTimLogin(){
        if (timLogin == null ){
            synchronized (TIMLogin.class ){
                if (timLogin == null ){
                    timLogin = new TIMLogin();
                }
            }
        }
        return timLogin;
    }

    /**
     * 使用当前用户的 userid 和签名登录
     */
    public void login() {
        // TextUtils.isEmpty treats null and "" alike, so either one shows a short toast on the
        // application context and skips the login; userid is not checked here.
        if (TextUtils.isEmpty( GlobalConstants.sign )){
            Toast.makeText( MyApp.getInstance(),"签名是空",Toast.LENGTH_SHORT ).show();
        }else {
            login(GlobalConstants.userid, GlobalConstants.sign);
        }
    }

    /**
     * 登录
     * @param identifier 用户名
     * @param userSig 用户登录凭证
     */
    private void login(@NonNull final String identifier, @NonNull final String userSig) {
        login(identifier, userSig, new TIMCallBack() {
            private boolean retried;

            @Override
            public void onError(int i, String s) {
                // Trace: an error with code 6200 or 6201 retries the login once with the same
                // callback; code 6208 opens the confirm dialog instead of retrying.
                switch (i){
                    case 6200 :
                    case 6201 :
                        if (!retried) {
                            retried = true;
                            login(identifier, userSig, this);
                        }
                        break;
                    case 6208 :
                        showConfrimDialog();
                        break;
                    default:
                        // Any other code, for example 6000, shows the fixed prefix followed by the
                        // SDK's error text s.
                        ShowUtils.toast("登录失败，请稍后再试 错误：" + s );
                }
            }

            @Override
            public void onSuccess() {
                TIMOfflinePushSettings pushSettings = new TIMOfflinePushSettings();
                pushSettings.setEnabled(true);
                TIMManager.getInstance().setOfflinePushSettings(pushSettings);
                // Only the first successful login adds a TIMMsgListener; later logins keep that
                // one in TIMMsgConfig's list and registered with the manager.
                if (!msgListenerAdded) {
                    msgListenerAdded = true;
                    TIMMsgConfig.getInstance().addMessagerListener(new TIMMsgListener());
                }
            }
        });
    }

    private void showConfrimDialog(){
        // Uses the last activity in MyApp's tracked list as the dialog's context; the list must
        // not be empty here, or get(-1) throws.
        AlertDialog.Builder dialog = new AlertDialog.Builder((Context) MyApp.getAddAllActivities().get(MyApp.getAddAllActivities().size() - 1));
        dialog.setTitle("其他设备登录");
        dialog.setMessage("当前账号已在其他设备登录，是否强制使用本设备作为登录设备？");
        // Not cancelable, so back or an outside tap cannot close it; the user must choose one of
        // the two buttons.
        dialog.setCancelable(false);
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel gives up on this device and runs the same sign-out steps as a forced
                // offline.
                dialog.dismiss();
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
                               // Same order as the forced-offline path: LoginActivity is started
                               // from the last tracked activity, then all tracked activities are
                               // finished, then local state is cleared, and finally the SDK logout
                               // runs on a background thread without a callback.
                               for (int i = 0; i < MyApp.getAddAllActivities().size(); i++) {
                                   MyApp.getAddAllActivities().get(i).finish();
                               }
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
        });
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirm retries login() with the stored credentials; if the same 6208 error
                // returns, the callback opens this dialog again.
                dialog.dismiss();
                login();
            }
        });
        dialog.create();
        dialog.show();
    }

    private void login(@NonNull String identifie, @NonNull String userSig, @NonNull TIMCallBack timCallBack){
        // Passes the call straight to the SDK; the outcome reaches the caller only through
        // timCallBack, on either onSuccess or onError.
        TIMManager.getInstance().login(identifie, userSig,timCallBack);
    }

}
