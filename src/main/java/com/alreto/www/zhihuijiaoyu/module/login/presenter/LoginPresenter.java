/*
 * Turns login-screen actions into model requests and turns the model's JSON replies into
 * navigation or toasts for the view. The constructor hands this presenter to a new LoginModel.
 * Each request-starting click shows the view's dialog, and the reply handlers onLogin and
 * onGetVeri dismiss it before reading the JSON. onVeriCount forwards a countdown value to the
 * view.
 */
package com.alreto.www.zhihuijiaoyu.module.login.presenter;

import android.text.TextUtils;

import com.alreto.www.zhihuijiaoyu.db.RESULTS;
import com.alreto.www.zhihuijiaoyu.module.ACTIVITIES;
import com.alreto.www.zhihuijiaoyu.module.login.contract.LoginContract;
import com.alreto.www.zhihuijiaoyu.module.login.model.LoginModel;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter implements LoginContract.Presenter {
    private LoginContract.View iView;
    private LoginModel model;
    public LoginPresenter(LoginContract.View view){
        iView = view;
        model = new LoginModel(this);
    }

    @Override
    public void onLoginClicked(JSONObject jsonObject, int loginType) {
        iView.showDialog();
        // Type 1 sends the verification-code login and type 2 the password login; any other value
        // shows the dialog without starting a request.
        switch (loginType){
            case 1:
                model.doLoginVeri(jsonObject);
                break;
            case 2:
                model.doLoginPsw(jsonObject);
                break;
        }
    }

    @Override
    public void onRegisterClicked() {
        iView.gotoActivity(ACTIVITIES.REGISTER);
    }

    @Override
    public void onGetVeriClicked(JSONObject jsonObject) {
        iView.showDialog();
        model.doGetVeri(jsonObject);
    }

    @Override
    public void onLogin(JSONObject jsonObject) {
        iView.dismissDialog();
        try {
            // The RESULT tag is matched case-insensitively; a value other than SUC or FAILED does
            // nothing beyond dismissing the dialog.
            String rltTag = jsonObject.getString(RESULTS.RESULT.getTAG());
            if(rltTag.equalsIgnoreCase(RESULTS.SUC.getTAG())){
                model.doClear();
                // The MSG value "new" is matched case-sensitively and routes to SELF_INFO before
                // any other MSG check.
                if(jsonObject.getString(RESULTS.MSG.getTAG()).equals("new")){
                    iView.gotoActivity(ACTIVITIES.SELF_INFO);
                }else {
                    if(jsonObject.getString(RESULTS.MSG.getTAG()).equalsIgnoreCase("0")){
                        // A missing SCHOOL key throws JSONException, which is only printed, so no
                        // navigation happens.
                        if(TextUtils.isEmpty(jsonObject.getString(RESULTS.SCHOOL.getTAG()))){
                            iView.gotoActivity(ACTIVITIES.BIND_CODE);
                        }else {
                            iView.gotoActivity(ACTIVITIES.MAIN);
                        }
                    }else if(jsonObject.getString(RESULTS.MSG.getTAG()).equalsIgnoreCase("1")){
                        iView.gotoActivity(ACTIVITIES.BIND_CODE);
                    }else {
                        iView.gotoActivity(ACTIVITIES.BIND_CODE);
                    }
                }
            }else if(rltTag.equalsIgnoreCase(RESULTS.FAILED.getTAG())){
                iView.showToast(jsonObject.getString(RESULTS.MSG.getTAG()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetVeri(JSONObject jsonObject) {
        iView.dismissDialog();
        try {
            iView.showToast(jsonObject.getString(RESULTS.MSG.getTAG()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVeriCount(int time) {
        // For example, 5 gives ("5", false) while 0 or a negative value gives the flag true.
        if(time > 0){
            iView.doVeriCount(""+time, false);
        }else {
            iView.doVeriCount(""+time, true);
        }

    }
}
