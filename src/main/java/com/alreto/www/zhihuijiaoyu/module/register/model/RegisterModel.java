/*
 * Sends the registration and verification-code requests through MyHttpUtils under trade codes
 * "1105" and "1102", decodes the replies with Gson, and turns each outcome into a JSONObject
 * carrying RESULTS.RESULT and RESULTS.MSG for the presenter. The presenter is held from
 * construction and called back from the network callbacks, so it must be usable when the first
 * response arrives. A successful registration stores the returned token and then logs in with it
 * before the presenter hears of the result.
 */
package com.alreto.www.zhihuijiaoyu.module.register.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.alreto.www.zhihuijiaoyu.api.AppInterface;
import com.alreto.www.zhihuijiaoyu.db.RESULTS;
import com.alreto.www.zhihuijiaoyu.entity.Entity1101;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.newlogin.utils.ILoginResult;
import com.alreto.www.zhihuijiaoyu.module.newlogin.utils.LoginWithToken;
import com.alreto.www.zhihuijiaoyu.module.register.contract.RegisterContract;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.TokenUtils;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterModel implements RegisterContract.Model {
    /**
     * Receiver of the outcome objects built in the callbacks below.
     */
    private RegisterContract.Presenter iPresenter;
    HashMap<String, String> results = new HashMap<>();
    private static final String TAG = "abc";
    private static final int COUNT = 15;

    public RegisterModel(RegisterContract.Presenter iPresenter) {
        this.iPresenter = iPresenter;
    }

    @Override
    public void doRegister(JSONObject data) {
        // Trade code "1105" selects the registration call; the reply arrives in one of the two
        // overrides below.
        MyHttpUtils.doNetWork("1105", data, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure is reported as FAILED with a fixed message, so the presenter
                // shows a toast instead of navigating.
                super.onError(call, e, id);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(RESULTS.RESULT.getTAG(), RESULTS.FAILED.getTAG());
                    jsonObject.put(RESULTS.MSG.getTAG(), "验证码发送失败，请检查网络");
                    iPresenter.onDoRegister(jsonObject);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                JSONObject jsonObject = new JSONObject();
                // An empty body is treated as a failed registration rather than parsed.
                if (TextUtils.isEmpty(response)) {
                    try {
                        jsonObject.put(RESULTS.RESULT.getTAG(), RESULTS.FAILED.getTAG());
                        jsonObject.put(RESULTS.MSG.getTAG(), "注册失败，请检查输入");
                        iPresenter.onDoRegister(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Entity1101 entity = new GsonBuilder().serializeNulls().create().fromJson(response, Entity1101.class);
                    // A null entity, or code -1 or 4, counts as failure; the server's message is
                    // passed on when an entity exists, otherwise a fixed text.
                    if (entity == null || entity.getCode() == -1 || entity.getCode() == 4) {
                        try {
                            jsonObject.put(RESULTS.RESULT.getTAG(), RESULTS.FAILED.getTAG());
                            if (entity != null) {
                                jsonObject.put(RESULTS.MSG.getTAG(), entity.getMessage());
                            } else {
                                jsonObject.put(RESULTS.MSG.getTAG(), "注册失败!");
                            }
                            iPresenter.onDoRegister(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Any other code is success; the token is taken from the reply's data, so
                        // entity.getData() must be non-null here.
                        TokenUtils.setToken(MyApp.getContext(), entity.getData().getToken());
                        LogUtil.showLargeLog("onResponse: " + response, TAG);
                        // 凭注册所得 token 登录，取得绑定机构、完善信息页面要读的登录信息，再交给 presenter
                        try {
                            // JSONObject.put returns the same object, so the empty jsonObject
                            // gains only schoolCode and becomes the login request; whatever the
                            // login reports is handed to onDoRegister unchanged, where the
                            // presenter reads its RESULT key.
                            new LoginWithToken(new ILoginResult() {
                                @Override
                                public void onLogin(JSONObject result) {
                                    iPresenter.onDoRegister(result);
                                }
                            }).doLogin(jsonObject.put("schoolCode", AppInterface.getSchoolCode(MyApp.getContext())));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }


    @Override
    public void doGetCode(JSONObject data) {
        // Trade code "1102" requests the verification code; the caller builds the body with mobile
        // and type.
        MyHttpUtils.doNetWork("1102", data, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(RESULTS.RESULT.getTAG(), RESULTS.FAILED.getTAG());
                    jsonObject.put(RESULTS.MSG.getTAG(), "验证码发送失败，请检查网络");
                    iPresenter.onDoGetCode(jsonObject);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                JSONObject jsonObject = new JSONObject();
                Log.e(TAG, "onResponse: " + response);
                VariResponse rVari;
                try {
                    rVari = new GsonBuilder().serializeNulls().create().fromJson(response, VariResponse.class);
                    // Only a null parse result is reported as FAILED; any parsed reply is marked
                    // SUC.
                    if (rVari == null) {
                        jsonObject.put(RESULTS.RESULT.getTAG(), RESULTS.FAILED.getTAG());
                        jsonObject.put(RESULTS.MSG.getTAG(), "验证码发送失败!");
                        iPresenter.onDoGetCode(jsonObject);
                        return;
                    }
                    jsonObject.put(RESULTS.RESULT.getTAG(), RESULTS.SUC.getTAG());
                    // With code -1 the server's message replaces the fixed success text; the
                    // presenter shows only MSG, so this text decides what the user sees.
                    jsonObject.put(RESULTS.MSG.getTAG(), rVari.getCode() == -1 ? rVari.getMessage() : "验证码发送成功");
                    iPresenter.onDoGetCode(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Gson target for the verification-code reply; only message and code are read, and data is
     * kept as an untyped Object.
     */
    private class VariResponse {

        private String message;
        private Object data;
        private int code;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
