/*
 * Base class for login strategies. A subclass sends its request, parses the reply into entity, and
 * then calls one of three helpers. Each helper builds a RESULTS-tagged JSONObject and passes it to
 * the ILoginResult callback. On success the helper also publishes the entity app-wide, saves the
 * token and a Gson copy of the entity, and then starts the IM login.
 */
package com.alreto.www.zhihuijiaoyu.module.newlogin.utils;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.alreto.www.zhihuijiaoyu.db.RESULTS;
import com.alreto.www.zhihuijiaoyu.entity.Entity1203;
import com.alreto.www.zhihuijiaoyu.im.business.LoginBusiness;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.tim_manager.timlogin.TIMLogin;
import com.alreto.www.zhihuijiaoyu.utils.ShowSP;
import com.alreto.www.zhihuijiaoyu.utils.TokenUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LoginMethod implements ILogin {


    protected ILoginResult result;
    /**
     * Set by the subclass from the parsed reply before doLoginSuc runs, because doLoginSuc
     * dereferences it and its data.
     */
    protected Entity1203 entity;

    public LoginMethod(ILoginResult result) {
        this.result = result;
    }

    /**
     * Used for transport errors, and always carries the same fixed network-error message.
     */
    protected void doNetWorkFailed(){
        JSONObject json = new JSONObject();
        try {
            json.put(RESULTS.RESULT.getTAG(), RESULTS.FAILED.getTAG());
            json.put(RESULTS.MSG.getTAG(), "网络错误");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        result.onLogin(json);
    }
    /**
     * The caller's text becomes the message that the presenter shows as a toast.
     */
    protected void doLoginFailed(String resean){
        JSONObject json = new JSONObject();
        try {
            json.put(RESULTS.RESULT.getTAG(), RESULTS.FAILED.getTAG());
            json.put(RESULTS.MSG.getTAG(), resean);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        result.onLogin(json);
    }
    protected void doLoginSuc(){
        JSONObject json = new JSONObject();
        try {
            json.put(RESULTS.RESULT.getTAG(), RESULTS.SUC.getTAG());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Stored before result.onLogin, because the presenter reads the entity from MyApp as soon
        // as it gets the success result.
        MyApp.setEntity1203(entity);

        // The token is written only when it is non-empty.
        if (!TextUtils.isEmpty(entity.getData().getToken()))
            TokenUtils.setToken(MyApp.getContext(), entity.getData().getToken());

        ShowSP.getInstance(MyApp.getContext()).putString("entity1203", new GsonBuilder().create().toJson(entity));
        // The presenter is notified and may navigate before the IM login below is started.
        result.onLogin(json);
        // IM type selector: 417 = TIM, 590 = IM business login
        switch (590) {
            case 417:
                TIMLogin.getTimLogin().login();
                break;
            case 590:
                LoginBusiness.loginIm();
                break;
            default:
                break;
        }
    }
}
