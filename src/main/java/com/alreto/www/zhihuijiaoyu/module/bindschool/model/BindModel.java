/*
 * Runs the network and local steps of school binding and reports each outcome to the Presenter.
 * doSearch calls service 1301 and caches the returned schools. doFind filters that cache by name
 * without a network call, so it finds schools only after a successful search. doBinder calls
 * service 1302 and, on success, stores the bound school code in GlobalConstants and the runtime
 * preferences; doLogin then sends it as schoolCode, so binding must succeed before logging in.
 * Results travel as JSONObjects with RESULT and MSG entries built from the RESULTS tags.
 */
package com.alreto.www.zhihuijiaoyu.module.bindschool.model;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.alreto.www.zhihuijiaoyu.GlobalConstants;
import com.alreto.www.zhihuijiaoyu.db.RESULTS;
import com.alreto.www.zhihuijiaoyu.entity.Entity1301;
import com.alreto.www.zhihuijiaoyu.entity.Entity1302;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.bindschool.contract.BindContract;
import com.alreto.www.zhihuijiaoyu.module.newlogin.utils.ILoginResult;
import com.alreto.www.zhihuijiaoyu.module.newlogin.utils.LoginMethod;
import com.alreto.www.zhihuijiaoyu.module.newlogin.utils.LoginWithToken;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.ShowSP;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BindModel implements BindContract.Model{
    private BindContract.Presenter iPresenter;
    /**
     * Cache of every school returned by successful searches; doSearch only appends to it and
     * doFind reads it.
     */
    private List<Entity1301.DataBean.SchoolListBean> schoolList = new ArrayList<>();

    public BindModel(BindContract.Presenter iPresenter) {
        this.iPresenter = iPresenter;
    }

    @Override
    public void doSearch(JSONObject json) {
        // On network failure the presenter still receives a FAILED result, so it can close its
        // dialog and show the message.
        MyHttpUtils.doNetWork("1301", json, new AESdecodeCallBack(){
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(RESULTS.RESULT.getTAG(),RESULTS.FAILED.getTAG());
                    jsonObject.put(RESULTS.MSG.getTAG(),"机构列表获取失败，请检查网络");
                    iPresenter.onSearch(jsonObject);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                JSONObject jsonObject = new JSONObject();
                // An empty body is treated as a failed search; nothing is parsed or added to the
                // cache.
                if (TextUtils.isEmpty(response)){
                    try {
                        jsonObject.put(RESULTS.RESULT.getTAG(),RESULTS.FAILED.getTAG());
                        jsonObject.put(RESULTS.MSG.getTAG(),"获取机构列表失败");
                        iPresenter.onSearch(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    Entity1301 entity1301 = new GsonBuilder()
                            .serializeNulls()
                            .create()
                            .fromJson(response,Entity1301.class);
                    //codes -1 and 4 are failures, anything else counts as success
                    if (entity1301 != null && entity1301.getCode() != -1 && entity1301.getCode() != 4){
                        try {
                            jsonObject.put(RESULTS.RESULT.getTAG(),RESULTS.SUC.getTAG());
                            jsonObject.put(RESULTS.MSG.getTAG(),"获取机构列表成功");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Appends rather than replaces, so schools from earlier searches stay in
                        // the cache. onSearch then reports the status before onFindResult passes
                        // the whole cache to the view.
                        schoolList.addAll(entity1301.getData().getSchoolList());
                        iPresenter.onSearch(jsonObject);
                        iPresenter.onFindResult(schoolList);
                    }else{
                        try {
                            jsonObject.put(RESULTS.RESULT.getTAG(),RESULTS.FAILED.getTAG());
                            jsonObject.put(RESULTS.MSG.getTAG(),"获取机构列表失败");
                            iPresenter.onSearch(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void doBinder(JSONObject json) {
        // Same error handling as doSearch: a network failure becomes a FAILED result with a fixed
        // message, delivered through onDoBinded.
        MyHttpUtils.doNetWork("1302", json, new AESdecodeCallBack(){
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(RESULTS.RESULT.getTAG(),RESULTS.FAILED.getTAG());
                    jsonObject.put(RESULTS.MSG.getTAG(),"绑定机构失败，请检查网络");
                    iPresenter.onDoBinded(jsonObject);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                JSONObject jsonObject = new JSONObject();
                if (TextUtils.isEmpty(response)){
                    try {
                        jsonObject.put(RESULTS.RESULT.getTAG(),RESULTS.FAILED.getTAG());
                        jsonObject.put(RESULTS.MSG.getTAG(),"绑定机构失败");
                        iPresenter.onDoBinded(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    Entity1302 entity1302 = new GsonBuilder()
                            .serializeNulls()
                            .create()
                            .fromJson(response,Entity1302.class);

                    // Applies the same failure codes as doSearch; on failure the server's own
                    // message is forwarded as MSG.
                    if (entity1302.getCode() != -1 && entity1302.getCode() != 4){
                        try {
                            jsonObject.put(RESULTS.RESULT.getTAG(),RESULTS.SUC.getTAG());
                            // On success MSG carries the bound school code rather than a text
                            // message.
                            jsonObject.put(RESULTS.MSG.getTAG(),entity1302.getData().getSchool().getCode());
                            // The code is kept both in memory and in the runtime preferences under
                            // key code, so doLogin, which reads GlobalConstants.code, sends the
                            // newly bound school.
                            GlobalConstants.code = entity1302.getData().getSchool().getCode();
                            ShowSP.setString("runtime","code", GlobalConstants.code);
                            iPresenter.onDoBinded(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        try {
                            jsonObject.put(RESULTS.RESULT.getTAG(),RESULTS.FAILED.getTAG());
                            jsonObject.put(RESULTS.MSG.getTAG(),entity1302.getMessage());
                            iPresenter.onDoBinded(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void doLogin() {
        // The login result is passed straight to the presenter's onLogin without inspection.
        LoginMethod login = new LoginWithToken(new ILoginResult(){
            @Override
            public void onLogin(JSONObject result) {
                iPresenter.onLogin(result);
            }
        });
        JSONObject json = new JSONObject();
        try {
            // Reads schoolCode from GlobalConstants.code, which a successful doBinder sets just
            // before the presenter calls doLogin.
            json.put("schoolCode", GlobalConstants.code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        login.doLogin(json);

    }

    @Override
    public void doFind(String name) {
        // Case-sensitive substring match over the cached schools. For example, with cached names
        // Alpha School and Beta Academy, the name School keeps only Alpha School, and an empty
        // name keeps both.
        List<Entity1301.DataBean.SchoolListBean> beans = new ArrayList<>();
        for(Entity1301.DataBean.SchoolListBean bean : schoolList){
            if (bean.getName().contains(name)){
                beans.add(bean);
            }
        }
        // No match is reported as null, not as an empty list, so the view's onListRefresh must
        // accept null.
        if (beans.size() > 0){
            iPresenter.onFindResult(beans);
        }else{
            iPresenter.onFindResult(null);
        }
    }
}
