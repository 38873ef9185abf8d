/*
 * Sign-up payment screen built around a pull-to-refresh list backed by SignUpAdapter. onCreate
 * binds views, then runs initView, initListener and initData in that order. initView must come
 * first because the refresh callbacks use signUpAdapter. pageNo and pageSize are the paging state
 * that the refresh callbacks reset or keep.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.pay;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.SignUpAdapter;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;

/**
 * 报名缴费界面
 */
public class SignUpActivity extends BaseActivity {
    @BindView(R.id.pl_sign_up)
    PullToRefreshListView plSignUp;

    SignUpAdapter signUpAdapter;
    private int pageNo = 1;
    private int pageSize = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        setTitle("报名缴费");
        signUpAdapter = new SignUpAdapter(this);
        plSignUp.setAdapter(signUpAdapter);
    }

    private void initListener() {
        // BOTH mode turns on pull-down and pull-up gestures, which reach onPullDownToRefresh and
        // onPullUpToRefresh respectively.
        plSignUp.setMode(PullToRefreshBase.Mode.BOTH);
        plSignUp.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets to page 1 and empties the adapter before calling initData, so
                // the rows start over instead of being appended.
                pageNo = 1;
                signUpAdapter.clear();
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps the current pageNo and the rows already in the adapter before
                // calling initData.
                initData();
            }
        });
    }

    private void initData() {
    }
}
