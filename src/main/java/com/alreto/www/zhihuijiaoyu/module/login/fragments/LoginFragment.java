/*
 * Base for the login form fragments, holding the ILogin callback they report user actions to; it
 * stays null until setLogin is called.
 */
package com.alreto.www.zhihuijiaoyu.module.login.fragments;

import com.alreto.www.zhihuijiaoyu.fragment.BaseFragment;

public abstract class LoginFragment extends BaseFragment {
    protected ILogin login;
    public void setLogin(ILogin login) {
        this.login = login;
    }

}
