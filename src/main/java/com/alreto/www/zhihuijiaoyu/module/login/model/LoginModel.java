/*
 * Runs the three login-related server requests (SMS-code login "1204", password login "1203" and
 * sending an SMS code "1102") and reports every outcome to the presenter as a small JSON object
 * built from RESULTS keys. A successful login parses the reply into Entity1203, then copies its
 * signature, user id, photo, name, token and school code into GlobalConstants and into ShowSP
 * storage. Only after that does it call the presenter and then log in to IM. Requesting a code
 * also starts a 60-step background countdown. The countdown ticks reach the presenter only while
 * the shared canSend flag is true, and doClear turns that flag off.
 */
package com.alreto.www.zhihuijiaoyu.module.login.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.alreto.www.zhihuijiaoyu.GlobalConstants;
import com.alreto.www.zhihuijiaoyu.db.RESULTS;
import com.alreto.www.zhihuijiaoyu.entity.Entity1203;
import com.alreto.www.zhihuijiaoyu.im.business.LoginBusiness;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.login.contract.LoginContract;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.ShowSP;
import com.alreto.www.zhihuijiaoyu.utils.TokenUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginModel implements LoginContract.Model {

    /**
     * Log tag shared by every Log.e call in this class.
     */
    private static final String TAG = "abc";

    /**
     * Length of the SMS-code countdown: CountThread counts from 60 and reports 59, 58 … 0, one
     * second apart.
     */
    private static final int COUNT = 60;

    //获取验证码倒计时
    private CountThread count = null;
    //获取验证码控制
    private boolean canSend = true;

    /**
     * Receives every result from this model (onLogin, onGetVeri, onVeriCount); it is set once and
     * never replaced.
     */
    private LoginContract.Presenter iPresenter;

    public LoginModel(LoginContract.Presenter iPresenter) {
        this.iPresenter = iPresenter;
    }

    /**
     * Logs in with a phone verification code. The reply comes back to the presenter through
     * onLogin in one of four shapes: a network failure, an empty reply, a rejected reply, or
     * success for a new or an existing user.
     */
    @Override
    public void doLoginVeri(final JSONObject sendMsg) {

        // sendMsg is final because the new-user branch writes its result fields into this same
        // request object and hands it back to the presenter.
        MyHttpUtils.doNetWork("1204", sendMsg, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A network error produces a fresh result object with RESULT set to FAILED and a
                // message asking the user to check the network.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(RESULTS.RESULT.getTAG(), RESULTS.FAILED.getTAG());
                    jsonObject.put(RESULTS.MSG.getTAG(), "登录失败，请检查网络");
                    iPresenter.onLogin(jsonObject);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                JSONObject jsonObject = new JSONObject();
                Log.e(TAG, "onResponse: "+(response == null ? 0 : response.length()));
                // An empty or null reply is treated as a failed login with a message asking the
                // user to check the input, and no parsing is attempted.
                if (TextUtils.isEmpty(response)) {
                    try {
                        jsonObject.put(RESULTS.RESULT.getTAG(), RESULTS.FAILED.getTAG());
                        jsonObject.put(RESULTS.MSG.getTAG(), "登录失败，请检查输入");
                        iPresenter.onLogin(jsonObject);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    Entity1203 entity1203 = new GsonBuilder().serializeNulls().create().fromJson(response, Entity1203.class);
                    // A reply is accepted when it parses and its code is neither -1 nor 4. For
                    // example, code 0 goes on to the user branches, while code 4 falls to the
                    // failure branch below.
                    if (entity1203 != null && entity1203.getCode() != -1 && entity1203.getCode() != 4) {
                    // An ifNewUser value of 1 or 2 takes the new-user path, and any other value is
                    // handled as an existing user.
                    if (entity1203.getData().getIfNewUser() == 1 || entity1203.getData().getIfNewUser() == 2) {
                            //新用户
                            try {
                                // The presenter receives the original request fields plus RESULT =
                                // SUC and MSG = "new", instead of a fresh object.
                                sendMsg.put(RESULTS.RESULT.getTAG(), RESULTS.SUC.getTAG());
                                sendMsg.put(RESULTS.MSG.getTAG(), "new");
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            // Unlike the existing-user path, this branch neither calls
                            // MyApp.setEntity1203 nor stores a school code; the raw reply is still
                            // cached under "entity1203".
                            TokenUtils.setToken(MyApp.getContext(), entity1203.getData().getToken());
                            ShowSP.getInstance(MyApp.getContext()).putString("entity1203", response);
                            GlobalConstants.sign = entity1203.getData().getUsersig();
                            ShowSP.setString("runtime", "sign", GlobalConstants.sign);
                            GlobalConstants.userid = entity1203.getData().getIdentifier();
                            ShowSP.setString("runtime", "userid", GlobalConstants.userid);
                            GlobalConstants.icon = entity1203.getData().getUser().getPhotoUrl();
                            ShowSP.setString("runtime", "icon", GlobalConstants.icon);
                            GlobalConstants.name = entity1203.getData().getUser().getName();
                            ShowSP.setString("runtime", "username", GlobalConstants.name);
                            // The presenter is told first and IM login starts afterwards, so the
                            // UI can react before the IM call is made.
                            iPresenter.onLogin(sendMsg);
                            //                先返回结果，再登录IM
                            LoginBusiness.loginIm();
                        } else {
                            //老用户
                            MyApp.setEntity1203(entity1203);
                            // For an existing user the parsed entity is kept in MyApp and the raw
                            // JSON is saved, so both forms of the reply stay available.
                            ShowSP.getInstance(MyApp.getContext()).putString("entity1203", response);
                            GlobalConstants.sign = entity1203.getData().getUsersig();
                            ShowSP.setString("runtime", "sign", GlobalConstants.sign);
                            GlobalConstants.userid = entity1203.getData().getIdentifier();
                            ShowSP.setString("runtime", "userid", GlobalConstants.userid);
                            GlobalConstants.icon = entity1203.getData().getUser().getPhotoUrl();
                            ShowSP.setString("runtime", "icon", GlobalConstants.icon);
                            GlobalConstants.name = entity1203.getData().getUser().getName();
                            ShowSP.setString("runtime", "username", GlobalConstants.name);
                            try {
                                jsonObject.put(RESULTS.RESULT.getTAG(), RESULTS.SUC.getTAG());
                                jsonObject.put(RESULTS.MSG.getTAG(), "0");
                                // With no school object, SCHOOL is sent as "0" and an empty code
                                // is stored. With a school whose code is empty, "0" is sent but
                                // the empty code itself is stored.
                                if (entity1203.getData().getSchool() != null) {
                                    jsonObject.put(RESULTS.SCHOOL.getTAG(),
                                            TextUtils.isEmpty(entity1203.getData().getSchool().getCode()) ? "0" : entity1203.getData().getSchool().getCode());
                                    //                        存code
                                    GlobalConstants.code = entity1203.getData().getSchool().getCode();
                                    ShowSP.setString("runtime", "code", GlobalConstants.code);
                                } else {
                                    jsonObject.put(RESULTS.SCHOOL.getTAG(), "0");
                                    GlobalConstants.code = "";
                                    ShowSP.setString("runtime", "code", GlobalConstants.code);
                                }
                                // The token is saved before onLogin, so the presenter can already
                                // read it when it handles the result.
                                TokenUtils.setToken(MyApp.getContext(), entity1203.getData().getToken());
                                iPresenter.onLogin(jsonObject);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
//                先返回结果，再登录IM
                            LoginBusiness.loginIm();
                        }
                    }
                    else {
                        //登录失败
                        if (entity1203 == null) {
                            // A null entity means the reply parsed to nothing; any other rejection
                            // logs the server's code and message.
                            Log.e(TAG, "onResponse: entity is null");
                        } else {
                            Log.e(TAG, "onResponse: "+entity1203.getCode()+"entity.msg = "+entity1203.getMessage());
                        }
                        try {
                            jsonObject.put(RESULTS.RESULT.getTAG(), RESULTS.FAILED.getTAG());
                            // The failure reported to the presenter uses a fixed message here; the
                            // server's own message is only logged.
                            jsonObject.put(RESULTS.MSG.getTAG(),"登录失败!");
                            iPresenter.onLogin(jsonObject);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Logs in with account and password. It follows the same flow as doLoginVeri but has no
     * new-user branch, and on rejection it forwards the server's message.
     */
    @Override
    public void doLoginPsw(final JSONObject sendMsg) {
        // The request uses code "1203", and the reply is parsed into the same Entity1203 type as
        // the SMS login.
        MyHttpUtils.doNetWork("1203", sendMsg, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(RESULTS.RESULT.getTAG(), RESULTS.FAILED.getTAG());
                    jsonObject.put(RESULTS.MSG.getTAG(), "登录失败，请检查网络");
                    iPresenter.onLogin(jsonObject);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                JSONObject jsonObject = new JSONObject();
                if (TextUtils.isEmpty(response)) {
                    try {
                        jsonObject.put(RESULTS.RESULT.getTAG(), RESULTS.FAILED.getTAG());
                        jsonObject.put(RESULTS.MSG.getTAG(), "登录失败，请检查输入");
                        iPresenter.onLogin(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Entity1203 entity1203 = new GsonBuilder().serializeNulls().create().fromJson(response, Entity1203.class);
                    // The same acceptance rule as the SMS login applies: the reply must parse, and
                    // its code must not be -1 or 4.
                    if (entity1203 != null && entity1203.getCode() != -1 && entity1203.getCode() != 4) {
                        // On success the entity, raw reply, signature, user id, photo and name are
                        // stored, following the same order as the existing-user path of
                        // doLoginVeri.
                        MyApp.setEntity1203(entity1203);
                        ShowSP.getInstance(MyApp.getContext()).putString("entity1203", response);
                        GlobalConstants.sign = entity1203.getData().getUsersig();
                        ShowSP.setString("runtime", "sign", GlobalConstants.sign);
                        GlobalConstants.userid = entity1203.getData().getIdentifier();
                        ShowSP.setString("runtime", "userid", GlobalConstants.userid);
                        GlobalConstants.icon = entity1203.getData().getUser().getPhotoUrl();
                        ShowSP.setString("runtime", "icon", GlobalConstants.icon);
                        GlobalConstants.name = entity1203.getData().getUser().getName();
                        ShowSP.setString("runtime", "username", GlobalConstants.name);
                        try {
                            jsonObject.put(RESULTS.RESULT.getTAG(), RESULTS.SUC.getTAG());
                            jsonObject.put(RESULTS.MSG.getTAG(), "0");
                            if (entity1203.getData().getSchool() != null) {
                                jsonObject.put(RESULTS.SCHOOL.getTAG(),
                                        TextUtils.isEmpty(entity1203.getData().getSchool().getCode()) ? "0" : entity1203.getData().getSchool().getCode());
                                //                        存code
                                GlobalConstants.code = entity1203.getData().getSchool().getCode();
                                ShowSP.setString("runtime", "code", GlobalConstants.code);
                            } else {
                                jsonObject.put(RESULTS.SCHOOL.getTAG(), "0");
                                GlobalConstants.code = "";
                                ShowSP.setString("runtime", "code", GlobalConstants.code);
                            }
                            TokenUtils.setToken(MyApp.getContext(), entity1203.getData().getToken());
                            iPresenter.onLogin(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
//                先返回结果，再登录IM
                        LoginBusiness.loginIm();
                    }
                    else {
                        //登录失败
                        if (entity1203 != null) {
                            try {
                                jsonObject.put(RESULTS.RESULT.getTAG(), RESULTS.FAILED.getTAG());
                                // A rejected but parsed reply passes the server's message straight
                                // through to the presenter, for example for a wrong password.
                                jsonObject.put(RESULTS.MSG.getTAG(), entity1203.getMessage());
                                iPresenter.onLogin(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                jsonObject.put(RESULTS.RESULT.getTAG(), RESULTS.FAILED.getTAG());
                                // A reply that parses to null gets a fixed failure message, since
                                // there is no server message to show.
                                jsonObject.put(RESULTS.MSG.getTAG(),"登录失败!");
                                iPresenter.onLogin(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Requests an SMS code under request code "1102" and starts a fresh 60-second countdown before
     * the request is sent.
     */
    @Override
    public void doGetVeri(JSONObject jsonObject) {
        // Only the reference is cleared; the new CountThread below replaces it either way.
        if (count != null) {
            count = null;
        }
        //        60s倒计时
        count = new CountThread(COUNT);
        // The countdown starts before the network call, so it runs whatever the outcome of the
        // request.
        count.start();
        MyHttpUtils.doNetWork("1102", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(RESULTS.RESULT.getTAG(), RESULTS.FAILED.getTAG());
                    jsonObject.put(RESULTS.MSG.getTAG(), "验证码发送失败，请检查网络");
                    iPresenter.onGetVeri(jsonObject);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                JSONObject jsonObject = new JSONObject();
                Log.e(TAG, "onResponse: "+response);
                // There is no empty-response check here; the result depends only on whether
                // parsing yields an object.
                VariResponse rVari = new GsonBuilder().serializeNulls().create().fromJson(response, VariResponse.class);
                try {
                    // RESULT is SUC whenever parsing yields an object, even for code -1. For code
                    // -1 only MSG differs: it carries the server's message instead of the success
                    // text.
                    jsonObject.put(RESULTS.RESULT.getTAG(), rVari == null ? RESULTS.FAILED.getTAG() : RESULTS.SUC.getTAG());
                    jsonObject.put(RESULTS.MSG.getTAG(), rVari == null ? "验证码发送失败，请检查网络" : rVari.getCode() == -1 ? rVari.getMessage() : "验证码发送成功");
                    iPresenter.onGetVeri(jsonObject);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * Has an empty body, so calls to it have no effect.
     */
    @Override
    public void doRecord(JSONObject jsonObject) {
    }


    //清除数据
    @Override
    public void doClear() {
        // Setting canSend to false stops a running countdown from reporting ticks, although its
        // loop still runs to zero. Creating the next CountThread sets the flag back to true.
        canSend = false;
        if (count != null) {
            count = null;
        }
    }

    //验证码发送间隔
    private class CountThread extends Thread {

        /**
         * This field holds the remaining steps of this thread and hides the outer class's count
         * field of the same name inside this class.
         */
        private int count = 0;

        /**
         * The constructor sets the outer canSend flag to true, so a countdown started after
         * doClear reports ticks again.
         */
        public CountThread(int count) {
            this.count = count;
            canSend = true;
        }


        @Override
        public void run() {
            super.run();
            // The value is decremented before each sleep. Starting from 60, the reported values
            // are 59 down to 0, about one second apart, and the last one, 0, arrives after about
            // 60 seconds.
            while (count > 0) {
                count--;
                try {
                    // An interrupt is only printed and does not end the loop, so the countdown
                    // continues with the next step.
                    sleep(1000);
                    if (canSend) {
                        // The callback runs on this background thread, not on the thread that
                        // called doGetVeri.
                        iPresenter.onVeriCount(count);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Gson target for the send-code reply, which holds a message, an untyped data field and a
     * numeric code.
     */
    private class VariResponse {
        private String message;
        private Object data;
        /**
         * The code is read only to check for -1, which makes doGetVeri show the server's message.
         */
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
