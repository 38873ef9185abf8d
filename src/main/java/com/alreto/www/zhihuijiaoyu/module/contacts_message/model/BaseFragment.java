/*
 * Fragment base that carries a title string; its setter returns the fragment, so creating and
 * titling a fragment can be chained.
 */
package com.alreto.www.zhihuijiaoyu.module.contacts_message.model;

import android.support.v4.app.Fragment;

public  class BaseFragment extends Fragment {
    private String Title;
    public String getTitle() {
        return Title;
    }

    public BaseFragment setTitle(String title) {
        Title = title;
        return this;
    }
}
