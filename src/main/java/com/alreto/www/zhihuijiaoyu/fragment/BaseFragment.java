/*
 * Base fragment that gives each subclass a log tag of its class name and dismisses the shared
 * progress dialog on destroy.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.support.v4.app.Fragment;

import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;

public class BaseFragment extends Fragment{
    protected String TAG = getClass().getSimpleName();

    @Override
    public void onDestroy() {
        super.onDestroy();
        DialogUtils.dismiss();
    }
}
