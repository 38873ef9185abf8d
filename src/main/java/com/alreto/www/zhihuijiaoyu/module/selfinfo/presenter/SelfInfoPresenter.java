/*
 * Drives a profile-completion screen: it sends the entered name, photo URL and gender for the
 * logged-in user, then requests a login token and opens the main screen. Skipping goes straight to
 * the token request with the school code. When a cropped image path is present, the image is
 * uploaded first and its returned URL is put into the view before the profile is sent. The view
 * supplies all input and shows a progress dialog around each request. A successful login copies
 * the user's session fields into GlobalConstants and the "runtime" preferences.
 */
package com.alreto.www.zhihuijiaoyu.module.selfinfo.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alreto.www.zhihuijiaoyu.GlobalConstants;
import com.alreto.www.zhihuijiaoyu.api.AppInterface;
import com.alreto.www.zhihuijiaoyu.db.RESULTS;
import com.alreto.www.zhihuijiaoyu.entity.Entity1203;
import com.alreto.www.zhihuijiaoyu.module.ACTIVITIES;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.selfinfo.contract.SelfInfoContract;
import com.alreto.www.zhihuijiaoyu.module.selfinfo.model.SelfInfoModel;
import com.alreto.www.zhihuijiaoyu.module.selfinfo.model.TEXT_SELF_INFO;
import com.alreto.www.zhihuijiaoyu.utils.ShowSP;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfInfoPresenter implements SelfInfoContract.Presenter {

    private SelfInfoContract.View iView;
    private SelfInfoModel model;
    private Context context;
    private String cultPath;


    public SelfInfoPresenter(SelfInfoContract.View iView, Context context) {
        this.iView = iView;
        this.context = context;
        // The model is built with this presenter, which implements the contract's Presenter
        // callbacks.
        model = new SelfInfoModel(this);
    }


    @Override
    public void onBackClicked() {
        iView.gotoActivity(ACTIVITIES.REGISTER);

    }

    @Override
    public void onSkipClicked() {
        iView.showDialog();
        JSONObject json = new JSONObject();
        try {
            json.put("schoolCode", AppInterface.getSchoolCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        model.doLoginToken(json);
    }

    @Override
    public void onComClicked() {
        // A non-empty crop path means a new photo must be uploaded first, and onImageUpload then
        // continues with doComp; without one the profile is sent directly with whatever URL the
        // view already holds.
        if(!TextUtils.isEmpty(iView.getText(TEXT_SELF_INFO.CUTPATH))){
            iView.showDialog();
            model.doUpload(iView.getText(TEXT_SELF_INFO.CUTPATH));
        }else {
            doComp();
        }


    }

    /**
     * Builds the completion request from the view's fields plus the user id from MyApp's stored
     * login entity, so that entity must already be loaded.
     */
    void doComp() {
        iView.showDialog();
        JSONObject json = new JSONObject();
        try {
            json.put("name", iView.getText(TEXT_SELF_INFO.NAME));
            json.put("originalFileUrl", iView.getText(TEXT_SELF_INFO.URL));
            json.put("sex", iView.getText(TEXT_SELF_INFO.GENDER));
            json.put("userId", MyApp.getEntity1203().getData().getUser().getId());
            // This call is inside the try, so if any put fails the request is not sent and the
            // dialog shown above stays up.
            model.doCompelte(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImageUpload(JSONObject result) {
        iView.dissmiss();
        try {
            // A result equal to the FAILED tag, compared ignoring case, is shown as a toast; any
            // other result is treated as success and its MSG field holds the uploaded file's URL.
            if (result.getString(RESULTS.RESULT.getTAG()).equalsIgnoreCase(RESULTS.FAILED.getTAG())) {
                iView.showToast(result.getString(RESULTS.MSG.getTAG()));
            } else {
                iView.setUrl(result.getString(RESULTS.MSG.getTAG()));
            }
            // Runs after both branches, so the profile is sent even after a failed upload, using
            // the URL the view already had.
            doComp();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpload(JSONObject result) {
        iView.dissmiss();
        try {
            if (result.getString(RESULTS.RESULT.getTAG()).equalsIgnoreCase(RESULTS.FAILED.getTAG())) {
                iView.showToast(result.getString(RESULTS.MSG.getTAG()));
            } else {
                JSONObject json = new JSONObject();
                // On success the flow moves on to the token request, keyed by the school code from
                // AppInterface, the same request onSkipClicked sends.
                json.put("schoolCode", AppInterface.getSchoolCode(context));
                iView.showDialog();
                model.doLoginToken(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLogin(JSONObject result) {
        iView.dissmiss();
        try {
            if (result.getString(RESULTS.RESULT.getTAG()).equalsIgnoreCase(RESULTS.FAILED.getTAG())) {
                iView.showToast(result.getString(RESULTS.MSG.getTAG()));
            } else {
                // Session fields are recorded before switching screens so the main screen can read
                // them from GlobalConstants.
                record(MyApp.getEntity1203());
                iView.gotoActivity(ACTIVITIES.MAIN);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies five fields from the login entity into GlobalConstants and also writes each one to
     * the "runtime" preferences, under the keys sign, userid, icon, username and code.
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


}
