/*
 * HTTP callback that decrypts each response body with AESUtils. When the decrypted code is 4, it
 * dismisses the dialog, opens LoginActivity from the first registered activity unless that
 * activity is StartActivity, and finishes all registered activities. onError shows nothing,
 * whether or not the call was cancelled.
 */
package com.alreto.www.zhihuijiaoyu.interfaze.callback;

import android.content.Intent;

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

public abstract class AESdecodeNoTaostCallBack extends Callback<String> {

    @Override
    public void onError(Call call, Exception e, int id) {
        if (call.isCanceled()) {
        }
    }

    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        AESUtils aesUtils = new AESUtils();
        // OkHttp's string() consumes the whole body, so it can be read only once per response.
        String string = response.body().string();
        String json =aesUtils.decrypt(string);
        return json;
    }

    /**
     * Subclasses that override this method skip the code check unless they call super.onResponse.
     */
    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Non-JSON bodies, or bodies with no code field, throw JSONException, which is only
            // printed, so nothing is redirected.
            int code = jsonObject.getInt("code");
            if(code==4){
                DialogUtils.dismiss();//如果登录已经超时，那么就关闭弹出框；
                List<BaseActivity> addAllActivities = MyApp.getAddAllActivities();
                if(!AESdecodeCallBack.containsLoginActivity(addAllActivities)){
                    BaseActivity baseActivity = MyApp.getAddAllActivities().get(0);//获取第一个界面；
                    // The activity is matched by simple class name, so any class named
                    // StartActivity skips the redirect; every activity is still finished below.
                    if(baseActivity.getClass().getSimpleName().equals("StartActivity")){ //如果是开机界面，那么就不执行跳转
                    }else{
                        baseActivity.startActivity(new Intent(baseActivity, LoginActivity.class));
                    }
                    for (int i=0;i<addAllActivities.size();i++){
                        addAllActivities.get(i).finish();//关闭界面
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
