/*
 * Connects the login view to LoginModel. It reads the view's text fields into request JSON, shows
 * a progress dialog while a login runs, and decides where to go once the result arrives. The
 * constructor builds the model with this presenter as its callback target, so onVeri and onLogin
 * are called back by the model. On success, onLogin reads the user entity from MyApp instead of
 * from the result JSON, so it depends on LoginMethod storing that entity before it calls back.
 */
package com.alreto.www.zhihuijiaoyu.module.newlogin.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.alreto.www.zhihuijiaoyu.GlobalConstants;
import com.alreto.www.zhihuijiaoyu.api.AppInterface;
import com.alreto.www.zhihuijiaoyu.db.RESULTS;
import com.alreto.www.zhihuijiaoyu.entity.Entity1203;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.newlogin.contract.LoginContract;
import com.alreto.www.zhihuijiaoyu.module.newlogin.data.LOGIN_ACTIVITIES;
import com.alreto.www.zhihuijiaoyu.module.newlogin.data.LOGIN_TEXT;
import com.alreto.www.zhihuijiaoyu.module.newlogin.data.LOGIN_TYPE;
import com.alreto.www.zhihuijiaoyu.module.newlogin.model.LoginModel;
import com.alreto.www.zhihuijiaoyu.utils.MD5Utils;
import com.alreto.www.zhihuijiaoyu.utils.ShowSP;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter implements LoginContract.Presenter {

    private LoginContract.View iView;
    private LoginModel model;

    public LoginPresenter(LoginContract.View iView) {
        this.iView = iView;
        model = new LoginModel(this);
    }

    @Override
    public void onGetVeriClick() {
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", iView.getText(LOGIN_TEXT.USER));
            // The request type is a fixed value that is sent unchanged.
            json.put("type", 7);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        model.doGetVeri(json);
    }

    @Override
    public void onLoginClick(LOGIN_TYPE which) {
        JSONObject params = new JSONObject();

        try {
            switch (which) {
                case PSW:
                    params.put("mobile", iView.getText(LOGIN_TEXT.USER));
                    // The password is sent only as an MD5Utils hash of the typed text.
                    params.put("password", MD5Utils.encrypt(iView.getText(LOGIN_TEXT.PSW)));
                    params.put("txim", "1");
                    params.put("schoolCode", AppInterface.getSchoolCode(MyApp.getContext()));
                    break;
                case VERI:
                    params.put("mobile", iView.getText(LOGIN_TEXT.USER));
                    params.put("txim", "1");
                    params.put("schoolCode", AppInterface.getSchoolCode(MyApp.getContext()));
                    params.put("verificationCode", iView.getText(LOGIN_TEXT.VERI));
                    break;
                // Token login sends only the school code, and the user fields are not read.
                case TOKEN:
                    params.put("schoolCode", AppInterface.getSchoolCode(MyApp.getContext()));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog opens before the request starts, and onLogin dismisses it first thing, so
        // every result path closes it.
        iView.showDialog();
        model.doLogin(which, params);
    }

    @Override
    public void onRegisterClick() {
        iView.goActivity(LOGIN_ACTIVITIES.REGISTER, null);
    }

    @Override
    public void onLogin(JSONObject result) {
        iView.dismissDialog();
        if (result == null) {
            iView.showToast("登录失败");
        } else {
            try {
                // Any tag other than FAILED counts as success. A missing key throws JSONException,
                // which is caught and only printed, so no toast or navigation follows.
                String tag = result.getString(RESULTS.RESULT.getTAG());
                if (tag.equalsIgnoreCase(RESULTS.FAILED.getTAG())) {
                    iView.showToast(result.getString(RESULTS.MSG.getTAG()));
                } else {
                    // A success result holds only the RESULT tag, so user details come from the
                    // entity that doLoginSuc stored in MyApp.
                    Entity1203 entity = MyApp.getEntity1203();
                    int ifNewUser = entity.getData().getIfNewUser();
                    // 0 saves the session and opens main. 1 opens the complete screen if a school
                    // code is stored, or otherwise bind with isnew=1. 2 opens bind with isnew=0.
                    // Any other value does nothing.
                    switch (ifNewUser) {
                        case 0:
                            record(entity);
                            iView.goActivity(LOGIN_ACTIVITIES.MAIN, null);
                            break;
                        case 1:
                            if (!TextUtils.isEmpty(AppInterface.getSchoolCode(MyApp.getContext())))
                                iView.goActivity(LOGIN_ACTIVITIES.COMPELTE, null);
                            else {
                                Bundle b = new Bundle();
                                b.putInt("isnew",1);
                                iView.goActivity(LOGIN_ACTIVITIES.BIND, b);
                            }
                            break;
                        case 2:
                            Bundle b = new Bundle();
                            b.putInt("isnew",0);
                            iView.goActivity(LOGIN_ACTIVITIES.BIND, b);
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the signature, identifier, photo URL, name and school code into GlobalConstants and
     * saves each one under the "runtime" preferences. This runs only for users whose ifNewUser is
     * 0.
     */
    private void record(Entity1203 entity1203) {
        GlobalConstants.sign = entity1203.getData().getUsersig();
        ShowSP.setString("runtime", "sign", GlobalConstants.sign);
        GlobalConstants.userid = entity1203.getData().getIdentifier();
        ShowSP.setString("runtime", "userid", GlobalConstants.userid);
        GlobalConstants.icon = entity1203.getData().getUser().getPhotoUrl();
        ShowSP.setString("runtime", "icon", GlobalConstants.icon);
        GlobalConstants.name = entity1203.getData().getUser().getName();
        ShowSP.setString("runtime", "username", GlobalConstants.name);
        GlobalConstants.code = entity1203.getData().getSchool().getCode();
        ShowSP.setString("runtime", "code", GlobalConstants.code);
    }

    @Override
    public void onVeri(JSONObject result) {
        // A null result is ignored, and the message is shown whether the send succeeded or failed.
        if (result != null) {
            try {
                iView.showToast(result.getString(RESULTS.MSG.getTAG()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
