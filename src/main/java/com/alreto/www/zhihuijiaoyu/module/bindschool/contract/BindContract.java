/*
 * Defines the three roles of the school-binding screen as nested interfaces. The View shows
 * dialogs, toasts, navigation and the school list. The Presenter receives user actions and model
 * results. The Model runs the search, bind, local filter and login steps and reports back through
 * the Presenter.
 */
package com.alreto.www.zhihuijiaoyu.module.bindschool.contract;

import com.alreto.www.zhihuijiaoyu.entity.Entity1301;
import com.alreto.www.zhihuijiaoyu.module.ACTIVITIES;
import com.alreto.www.zhihuijiaoyu.module.bindschool.model.BIND_TEXT;

import java.util.List;

import org.json.JSONObject;

public interface BindContract {
    interface View{
        String textGet(BIND_TEXT bind_text);
        void dialogShow();
        void dissmissDialog();
        void toastShow(String ...str);
        void goToActivity(ACTIVITIES activities);
        void onListRefresh(List<Entity1301.DataBean.SchoolListBean> ls);
    }

    interface Presenter{
        void onBackClicked();
        void onSubClicked(String SchoolCode);
        void onSearchRequired();
        void onFind(String m);
        void onDoBinded(JSONObject result);
        void onSearch(JSONObject result);
        void onFindResult(List<Entity1301.DataBean.SchoolListBean> list);
        void onLogin(JSONObject result);
    }

    /**
     * Methods return nothing; every result reaches the Presenter through its on* callbacks.
     */
    interface Model{
        void doSearch(JSONObject json);
        void doBinder(JSONObject json);
        void doFind(String nameLike);
        void doLogin();
    }
}
