/*
 * Token login strategy, sent with code "1304" and checked in the same order as password login.
 * Every failure, including a transport error and codes -1 or 4, reports the RESULTS.BACKTOLOGIN
 * tag as its message. The presenter therefore sees one fixed message and cannot tell the causes
 * apart.
 */
package com.alreto.www.zhihuijiaoyu.module.newlogin.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alreto.www.zhihuijiaoyu.db.RESULTS;
import com.alreto.www.zhihuijiaoyu.entity.Entity1203;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;

import okhttp3.Call;

import org.json.JSONObject;

public class LoginWithToken extends LoginMethod {

    public LoginWithToken(ILoginResult result) {
        super(result);
    }

    @Override
    public void doLogin(JSONObject json) {
        MyHttpUtils.doNetWork("1304", json, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Unlike the other strategies, a transport error is reported the same way as a
                // rejected token.
                doLoginFailed(RESULTS.BACKTOLOGIN.getTAG());

            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (response == null) {
                    doLoginFailed(RESULTS.BACKTOLOGIN.getTAG());
                } else {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    // Fills the inherited entity field that doLoginSuc reads.
                    entity = gson.fromJson(response, Entity1203.class);

                    if (entity == null) {
                        doLoginFailed(RESULTS.BACKTOLOGIN.getTAG());
                    } else {
                        // The server's own message is dropped here, and only the BACKTOLOGIN tag
                        // is passed on.
                        if (entity.getCode() == -1 || entity.getCode() == 4) {
                            doLoginFailed(RESULTS.BACKTOLOGIN.getTAG());
                        } else {
                            if (entity.getData() == null) {
                                doLoginFailed(RESULTS.BACKTOLOGIN.getTAG());
                            } else {
                                doLoginSuc();
                            }
                        }
                    }
                }
            }
        });
    }
}
