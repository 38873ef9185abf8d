/*
 * Sends verification-code requests and runs logins for the presenter, and reports every outcome
 * back to it as a JSONObject keyed by RESULTS tags. Verification codes are requested directly
 * through MyHttpUtils. Logins are handed to a LoginMethod subclass chosen by LOGIN_TYPE. All login
 * strategies share one ILoginResult, which forwards their results to the presenter's onLogin, so
 * the model keeps no login state of its own.
 */
package com.alreto.www.zhihuijiaoyu.module.newlogin.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alreto.www.zhihuijiaoyu.db.RESULTS;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.newlogin.contract.LoginContract;
import com.alreto.www.zhihuijiaoyu.module.newlogin.data.LOGIN_TYPE;
import com.alreto.www.zhihuijiaoyu.module.newlogin.utils.ILoginResult;
import com.alreto.www.zhihuijiaoyu.module.newlogin.utils.LoginMethod;
import com.alreto.www.zhihuijiaoyu.module.newlogin.utils.LoginWithPsw;
import com.alreto.www.zhihuijiaoyu.module.newlogin.utils.LoginWithToken;
import com.alreto.www.zhihuijiaoyu.module.newlogin.utils.LoginWithVeri;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginModel implements LoginContract.Model {

    /**
     * Receives both onVeri and onLogin results; it is set once in the constructor.
     */
    private LoginContract.Presenter iPresenter;

    /**
     * A single callback instance is shared by every strategy that doLogin creates, so every login
     * outcome reaches the presenter through the same path.
     */
    private ILoginResult result = new ILoginResult() {
        @Override
        public void onLogin(JSONObject result) {
            iPresenter.onLogin(result);
        }
    };

    public LoginModel(LoginContract.Presenter iPresenter) {
        this.iPresenter = iPresenter;
    }

    @Override
    public void doGetVeri(JSONObject json) {
        MyHttpUtils.doNetWork("1102", json, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport error becomes a FAILED result with a fixed network message, so the
                // presenter shows a toast just as it does for a server reply.
                super.onError(call, e, id);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(RESULTS.RESULT.getTAG(), RESULTS.FAILED.getTAG());
                    jsonObject.put(RESULTS.MSG.getTAG(), "验证码发送失败，请检查网络");
                    iPresenter.onVeri(jsonObject);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                JSONObject jsonObject = new JSONObject();

                // VariResponse is the Gson target for this reply, and only its code and message
                // fields are read.
                Gson gson = new GsonBuilder().serializeNulls().create();
                VariResponse rVari = gson.fromJson(response, VariResponse.class);

                try {
                    // The result is tagged SUC even when the server returns code -1. Only the
                    // message changes: with code -1 the server's message is passed on, and any
                    // other code gives the fixed success text.
                    jsonObject.put(RESULTS.RESULT.getTAG(), RESULTS.SUC.getTAG());

                    jsonObject.put(RESULTS.MSG.getTAG(), rVari.getCode() == -1 ? rVari.getMessage() : "验证码发送成功");
                    iPresenter.onVeri(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void doCheckNext(JSONObject json) {

    }

    @Override
    public void doLogin(LOGIN_TYPE type, JSONObject json) {
        // PSW and VERI each get their own strategy, and TOKEN, like any other enum value, falls
        // through to token login.
        LoginMethod login;
        switch (type) {
            case PSW:
                login = new LoginWithPsw(result);
                break;
            case VERI:
                login = new LoginWithVeri(result);
                break;
            case TOKEN:
            default:
                login = new LoginWithToken(result);
                break;
        }
        // The strategy works asynchronously and reports back through result, not through a return
        // value.
        login.doLogin(json);
    }

    /**
     * Mirrors the JSON of the verification-code reply; data is parsed but never read.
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
