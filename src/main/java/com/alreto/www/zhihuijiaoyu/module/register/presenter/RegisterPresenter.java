/*
 * Turns registration-screen clicks into model requests and model results into view actions. Field
 * text is read from the view at click time, packed into a JSONObject and handed to the
 * RegisterModel created in the constructor; the model calls back onDoRegister or onDoGetCode,
 * which dismiss the progress dialog and either toast the message or navigate onward.
 */
package com.alreto.www.zhihuijiaoyu.module.register.presenter;

import android.text.TextUtils;

import com.alreto.www.zhihuijiaoyu.api.AppInterface;
import com.alreto.www.zhihuijiaoyu.db.RESULTS;
import com.alreto.www.zhihuijiaoyu.module.ACTIVITIES;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.register.contract.RegisterContract;
import com.alreto.www.zhihuijiaoyu.module.register.model.REGISTER_TEXT;
import com.alreto.www.zhihuijiaoyu.module.register.model.RegisterModel;
import com.alreto.www.zhihuijiaoyu.utils.MD5Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPresenter implements RegisterContract.Presenter {
    private RegisterContract.View iView;
    private RegisterModel model;

    public RegisterPresenter(RegisterContract.View iView) {
        this.iView = iView;
        model = new RegisterModel(this);
    }

    @Override
    public void onNextClick() {
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", iView.getText(REGISTER_TEXT.TEL));
            // The password goes through MD5Utils.encrypt, so the typed text itself never enters
            // this request body.
            object.put("password", MD5Utils.encrypt(iView.getText(REGISTER_TEXT.PSW)));
            object.put("verificationCode", iView.getText(REGISTER_TEXT.VERI));
            model.doRegister(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSendValidatorClick() {
        // Shown before the request; onDoGetCode dismisses it when the model reports back.
        iView.showProgressDialog();
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", iView.getText(REGISTER_TEXT.TEL));
            object.put("type", 1);
            model.doGetCode(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReadClick() {
        // Opens the terms page with result flag 1; going back to login uses flag 0.
        iView.goToActvities(ACTIVITIES.REGISTER_TEXT, 1);
    }

    @Override
    public void onBackClick() {
        iView.goToActvities(ACTIVITIES.LOGIN, 0);
    }

    @Override
    public void onDoRegister(JSONObject results) {
        iView.dissmissProgress();
        try {
            // A missing RESULT or MSG key throws JSONException, which is only printed, so nothing
            // is shown to the user.
            String result = results.getString(RESULTS.RESULT.getTAG());
            if (result.equalsIgnoreCase(RESULTS.FAILED.getTAG())) {
                iView.showToast(results.getString(RESULTS.MSG.getTAG()));
            } else {
                // After success, a user with no saved school code goes to bind one first,
                // otherwise straight to the personal-info page.
                if (TextUtils.isEmpty(AppInterface.getSchoolCode(MyApp.getContext()))) {
                    iView.goToActvities(ACTIVITIES.BIND_CODE, 0);
                } else {
                    iView.goToActvities(ACTIVITIES.SELF_INFO, 0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDoGetCode(JSONObject results) {
        iView.dissmissProgress();
        try {
            iView.showToast(results.getString(RESULTS.MSG.getTAG()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
