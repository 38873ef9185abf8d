/*
 * Drives the school-binding screen by turning view actions into model calls and model results into
 * view updates. Search and bind each open the dialog, and the matching result callback closes it.
 * A successful bind either sends the user to complete self info, or reopens the dialog and logs
 * in. A successful login caches the session data and opens the main screen. Failures in bind,
 * search and login show the MSG text as a toast.
 */
package com.alreto.www.zhihuijiaoyu.module.bindschool.presenter;

import com.alreto.www.zhihuijiaoyu.GlobalConstants;
import com.alreto.www.zhihuijiaoyu.db.RESULTS;
import com.alreto.www.zhihuijiaoyu.entity.Entity1203;
import com.alreto.www.zhihuijiaoyu.entity.Entity1301;
import com.alreto.www.zhihuijiaoyu.module.ACTIVITIES;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.bindschool.contract.BindContract;
import com.alreto.www.zhihuijiaoyu.module.bindschool.model.BindModel;
import com.alreto.www.zhihuijiaoyu.utils.ShowSP;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPresenter implements BindContract.Presenter {
    private BindContract.View iView;
    private BindModel model;
    public BindPresenter(BindContract.View iView) {
        this.iView = iView;
        // The model holds this presenter and reports every result back through its callbacks.
        model = new BindModel(this);
    }

    @Override
    public void onBackClicked() {
        //直接返回登录界面
        iView.goToActivity(ACTIVITIES.LOGIN);
    }

    @Override
    public void onSubClicked(String code) {
        iView.dialogShow();
        JSONObject json = new JSONObject();
        try {
            json.put("schoolCode", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        model.doBinder(json);
    }

    @Override
    public void onSearchRequired() {
        iView.dialogShow();
        JSONObject json = new JSONObject();
        try {
            // In org.json, putting null removes the key, so the search request carries no nameLike
            // entry.
            json.put("nameLike", null);
            model.doSearch(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFind(String name) {
        model.doFind(name);
    }

    @Override
    public void onDoBinded(JSONObject result) {
        iView.dissmissDialog();
        try {
            // The RESULT tag is compared ignoring case; anything other than FAILED counts as
            // success.
            if (result.getString(RESULTS.RESULT.getTAG()).equalsIgnoreCase(RESULTS.FAILED.getTAG())){
                iView.toastShow(result.getString(RESULTS.MSG.getTAG()));
            }else{
                //点击返回校验信息完整性，如果不完整则收藏界面继续填写，完整则直接登录.
                if (MyApp.getEntity1203() != null && MyApp.getEntity1203().getData().getIfNewUser() == 1){
                    //完善失败，继续完善自身信息
                    iView.goToActivity(ACTIVITIES.SELF_INFO);
                }else{
                    //绑定成功，登录
                    iView.dialogShow();
                    model.doLogin();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSearch(JSONObject result) {
        // Only failures are handled here; on success the list arrives separately through
        // onFindResult, which the model calls right after this.
        iView.dissmissDialog();
        try {
            if (result.getString(RESULTS.RESULT.getTAG()).equalsIgnoreCase(RESULTS.FAILED.getTAG())){
                iView.toastShow(result.getString(RESULTS.MSG.getTAG()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFindResult(List<Entity1301.DataBean.SchoolListBean> list) {
        iView.onListRefresh(list);
    }

    @Override
    public void onLogin(JSONObject result) {
        iView.dissmissDialog();
        try {
            // A successful login requires MyApp to hold a non-null Entity1203, since record reads
            // it without a check.
            if (result.getString(RESULTS.RESULT.getTAG()).equalsIgnoreCase(RESULTS.FAILED.getTAG())){
                iView.toastShow(result.getString(RESULTS.MSG.getTAG()));
            }else{
                //登录成功，获取用户信息并存储
                record(MyApp.getEntity1203());
                //同时准备进入主界面
                iView.goToActivity(ACTIVITIES.MAIN);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // record == 完整缓存一次登录后必要的登录数据.
    private void record(Entity1203 entity1203){
        //存储当前用户sign，当前用户id，当前用户头像，当前用户名称，当前机构code
        //sign
        GlobalConstants.sign = entity1203.getData().getUsersig();
        ShowSP.setString("runtime","sign", GlobalConstants.sign);
        //id
        GlobalConstants.userid = entity1203.getData().getIdentifier();
        ShowSP.setString("runtime","userid", GlobalConstants.userid);
        //icon
        GlobalConstants.icon = entity1203.getData().getUser().getPhotoUrl();
        ShowSP.setString("runtime","icon", GlobalConstants.icon);
        //name
        GlobalConstants.name = entity1203.getData().getUser().getName();
        ShowSP.setString("runtime","username", GlobalConstants.name);
        //code
        GlobalConstants.code = entity1203.getData().getSchool().getCode();
        // Overwrites the code that doBinder stored with the school code from the login data, under
        // the same runtime preference key.
        ShowSP.setString("runtime","code", GlobalConstants.code);
    }
}
