/*
 * Base HTTP callback that decrypts each response body with AESUtils, then checks the decrypted
 * JSON. When its code field is 4, it dismisses the dialog, opens LoginActivity from the first
 * registered activity unless that activity is StartActivity, and finishes every registered
 * activity.
 */
package com.alreto.www.zhihuijiaoyu.interfaze.callback;

import android.content.Intent;
import android.widget.Toast;

import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.newlogin.LoginActivity;
import com.alreto.www.zhihuijiaoyu.utils.AESUtils;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AESdecodeCallBack extends Callback<String> {

    @Override
    public void onError(Call call, Exception e, int id) {
        // Cancelled calls also end up here, so this check keeps a cancelled request from showing a
        // failure toast.
        if (!call.isCanceled()) {
            Toast.makeText(MyApp.getInstance(), "网络连接失败！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        AESUtils aesUtils = new AESUtils();
        // OkHttp's string() reads the whole body and can be called only once per response.
        String string = response.body().string();
        String json =aesUtils.decrypt(string);
        return json;
    }

    /**
     * Subclasses that override onResponse lose this code check unless they call super.onResponse.
     */
    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A body that is not JSON, or that has no code field, throws JSONException. The
            // exception is only printed, so no redirect happens.
            int code = jsonObject.getInt("code");
            if(code==4){
                DialogUtils.dismiss();//如果登录已经超时，那么就关闭弹出框；
                List<BaseActivity> addAllActivities = MyApp.getAddAllActivities();
                if(!containsLoginActivity(addAllActivities)){
                    BaseActivity baseActivity = MyApp.getAddAllActivities().get(0);//获取第一个界面；
                    if(baseActivity.getClass().getSimpleName().equals("StartActivity")){ //如果是开机界面，那么就不执行跳转
                    }else{
                        baseActivity.startActivity(new Intent(baseActivity, LoginActivity.class));
                    }
                    // Every registered activity is finished, including the one that just started
                    // the login screen.
                    for (int i=0;i<addAllActivities.size();i++){
                        addAllActivities.get(i).finish();//关闭界面
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static boolean containsLoginActivity(List<BaseActivity> activities) {
        for (BaseActivity activity : activities) {
            if (LoginActivity.class.equals(activity.getClass())) {
                return true;
            }
        }
        return false;
    }
}
