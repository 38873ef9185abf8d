/*
 * Base for the login pages. Each subclass sets type in onCreate and reports user actions through
 * login, which stays null until setLogin is called.
 */
package com.alreto.www.zhihuijiaoyu.module.newlogin.fragments;

import com.alreto.www.zhihuijiaoyu.fragment.BaseFragment;
import com.alreto.www.zhihuijiaoyu.module.newlogin.data.LOGIN_TYPE;

public abstract class LoginFragment extends BaseFragment implements ILoginView {
    public LOGIN_TYPE type;

    protected IFragmentLog login;

    public void setLogin(IFragmentLog login) {
        this.login = login;
    }
}
