/*
 * Network side of profile completion. Each operation runs asynchronously and reports to the
 * presenter given at construction through a JSONObject with a RESULTS.RESULT status (SUC or
 * FAILED) and a RESULTS.MSG value. doCompelte sends the profile as request 1106 and, on success,
 * also copies the returned name, photo address and sex into the Tencent IM profile. doUpload sends
 * the picked image file and returns its server address, and doLoginToken delegates to
 * LoginWithToken. Results go to onUpload, onImageUpload and onLogin respectively.
 */
package com.alreto.www.zhihuijiaoyu.module.selfinfo.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendGenderType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.alreto.www.zhihuijiaoyu.db.RESULTS;
import com.alreto.www.zhihuijiaoyu.entity.Entity1103;
import com.alreto.www.zhihuijiaoyu.entity.Entity1106;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.newlogin.utils.ILoginResult;
import com.alreto.www.zhihuijiaoyu.module.newlogin.utils.LoginMethod;
import com.alreto.www.zhihuijiaoyu.module.newlogin.utils.LoginWithToken;
import com.alreto.www.zhihuijiaoyu.module.selfinfo.contract.SelfInfoContract;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfInfoModel implements SelfInfoContract.Model {
    private SelfInfoContract.Presenter iPresenter;

    public SelfInfoModel(SelfInfoContract.Presenter iPresenter) {
        this.iPresenter = iPresenter;
    }

    @Override
    public void doCompelte(JSONObject object) {
        // One result object per call, captured by the callback; whichever branch runs fills it and
        // passes it to onUpload.
        final JSONObject result = new JSONObject();
        MyHttpUtils.doNetWork("1106", object, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                try {
                    result.put(RESULTS.RESULT.getTAG(), RESULTS.FAILED.getTAG());
                    result.put(RESULTS.MSG.getTAG(), "网络错误");
                    iPresenter.onUpload(result);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // super runs first in both overrides, so the base callback's handling comes before
                // the result is built.
                super.onResponse(response, id);
                // A null entity, which Gson returns for an empty response body, counts as failure.
                Entity1106 entity = new GsonBuilder().serializeNulls().create().fromJson(response, Entity1106.class);
                if (entity == null) {
                    try {
                        result.put(RESULTS.RESULT.getTAG(), RESULTS.FAILED.getTAG());
                        result.put(RESULTS.MSG.getTAG(), "修改失败！");
                        iPresenter.onUpload(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any code other than -1 and 4 counts as success; e.g. code 0 reports SUC,
                    // while code 4 reports FAILED with the server's message.
                    if (entity.getCode() != -1 && entity.getCode() != 4) {
                        try {
                            result.put(RESULTS.RESULT.getTAG(), RESULTS.SUC.getTAG());
                            result.put(RESULTS.MSG.getTAG(), "修改成功");
                            // The presenter learns of success before the IM profile update starts,
                            // so that update's outcome never reaches it; its callbacks only log.
                            iPresenter.onUpload(result);
                            TIMFriendshipManager.ModifyUserProfileParam profileParam = new TIMFriendshipManager.ModifyUserProfileParam();
                            // A null or empty name or photo address is sent to IM as "".
                            profileParam.setNickname(TextUtils.isEmpty(entity.getData().getUser().getName()) ? "" : entity.getData().getUser().getName());
                            profileParam.setFaceUrl(TextUtils.isEmpty(entity.getData().getUser().getPhotoUrl()) ? "" : entity.getData().getUser().getPhotoUrl());
                            // sex: 1 = male, 2 = female
                            switch (entity.getData().getUser().getSex()) {
                                case 1:
                                    profileParam.setGender(TIMFriendGenderType.Male);
                                    break;
                                case 2:
                                    profileParam.setGender(TIMFriendGenderType.Female);
                                    break;
                                default:
                                    // Any sex value other than 1 or 2 maps to Unknow.
                                    profileParam.setGender(TIMFriendGenderType.Unknow);
                                    break;
                            }
                            TIMFriendshipManager.getInstance().modifyProfile(profileParam, new TIMCallBack() {
                                @Override
                                public void onError(int i, String s) {
                                    Log.e("SelfInfo", "onError: modify failed");
                                }

                                @Override
                                public void onSuccess() {
                                    Log.e("SelfInfo", "onSuccess: modify succ");
                                }
                            });
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            result.put(RESULTS.RESULT.getTAG(), RESULTS.FAILED.getTAG());
                            // For codes -1 and 4 the server's own message is passed through as
                            // MSG.
                            result.put(RESULTS.MSG.getTAG(), entity.getMessage());
                            iPresenter.onUpload(result);
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void doUpload(String cutPath) {
        File file = new File(cutPath);
        MyHttpUtils.upLoad(MyApp.getContext(), file, 1, 1, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport error reports FAILED with a message asking the user to check the
                // network.
                JSONObject object = new JSONObject();
                try {
                    object.put(RESULTS.RESULT.getTAG(), RESULTS.FAILED.getTAG());
                    object.put(RESULTS.MSG.getTAG(), "上传头像失败，请检查网络设置");
                    iPresenter.onImageUpload(object);
                } catch (org.json.JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Entity1103 entity = new GsonBuilder().serializeNulls().create().fromJson(response, Entity1103.class);
                JSONObject object = new JSONObject();
                // Failure covers a null entity, code -1, missing data, or a null or empty image
                // list; any other code with at least one image counts as success.
                if (entity == null || entity.getCode() == -1 || entity.getData() == null
                        || entity.getData().getImageUrlList() == null || entity.getData().getImageUrlList().isEmpty()) {
                    try {
                        object.put(RESULTS.RESULT.getTAG(), RESULTS.FAILED.getTAG());
                        object.put(RESULTS.MSG.getTAG(), "上传头像失败，请检查网络设置");
                        iPresenter.onImageUpload(object);
                    } catch (org.json.JSONException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    // Only the first uploaded image is used; on success MSG carries its
                    // original-file URL rather than display text, so the receiver reads the
                    // address from MSG.
                    Entity1103.DataBean.ImageUrlListBean bean = entity.getData().getImageUrlList().get(0);
                    try {
                        object.put(RESULTS.RESULT.getTAG(), RESULTS.SUC.getTAG());
                        object.put(RESULTS.MSG.getTAG(), bean.getOriginalFileUrl());
                        iPresenter.onImageUpload(object);
                    } catch (org.json.JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void doLoginToken(JSONObject object) {
        // The login result JSONObject goes to the presenter's onLogin unchanged.
        LoginMethod loginMethod = new LoginWithToken(new ILoginResult() {
            @Override
            public void onLogin(JSONObject result) {
                iPresenter.onLogin(result);
            }
        });
        loginMethod.doLogin(object);
    }


}
