/*
 * Shows the logged-in user's bound bank cards through the payment SDK's card presenter and lets
 * the user add or remove cards in that SDK's own screens. onCreate wires up the list and asks for
 * the cards. The presenter answers through the MyBankCardListener callbacks, which either fill the
 * adapter or show an error toast. Binding and unbinding run as activity-for-result, and any OK
 * result starts the same fetch again, so the list is rebuilt from a fresh answer.
 */
package com.alreto.www.zhihuijiaoyu.module.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.PaymentBankCardListAdapter;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.view.MListView;

import www.yangjun.com.ycpay_ui.ui.BindBankCardActivity;
import www.yangjun.com.ycpay_ui.ui.UnbindCardActivity;
import www.yckj.com.ycpay_sdk.manger.PayManger;
import www.yckj.com.ycpay_sdk.module.Result.MyBankCardListModule;
import www.yckj.com.ycpay_sdk.presenter.MyBankCardImpl;
import www.yckj.com.ycpay_sdk.ui.MyBankCardListener;

/**
 * 我的银行卡：已绑定的卡，点一张去解绑，没有卡时显示提示；可添加新卡
 */
public class MyCardActivity extends BaseActivity implements MyBankCardListener {
    /**
     * Request codes only tag the launches; onActivityResult does not branch on them.
     */
    private static final int START_BIND = 100;
    private static final int START_UNBIND = 101;

    @BindView(R.id.linear_notice)
    LinearLayout linearNotice;
    @BindView(R.id.tv_addCard)
    TextView tvAddCard;
    @BindView(R.id.listView)
    MListView listView;

    /**
     * Obtained from the PayManger singleton with this activity passed as the listener; every fetch
     * and the teardown in onDestroy go through it.
     */
    private MyBankCardImpl myBankCardImpl;
    private PaymentBankCardListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card);
        ButterKnife.bind(this);
        setTitle("我的银行卡");
        myBankCardImpl = PayManger.getInstence(this).getMyBankCardImpl(this);
        adapter = new PaymentBankCardListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The card at the tapped position travels to the unbind screen under the "module"
                // key.
                startActivityForResult(new Intent(MyCardActivity.this, UnbindCardActivity.class)
                        .putExtra("module", adapter.getItem(position)), START_UNBIND);
            }
        });
        initCardInfos();
    }

    /**
     * Shows the loading dialog first; setBankListData and both error callbacks dismiss it. Needs
     * the cached login entity, since the user's mobile number is the lookup key.
     */
    private void initCardInfos() {
        DialogUtils.show(this);
        myBankCardImpl.getMyCardList("", MyApp.getEntity1203().getData().getUser().getMobile());
    }

    @OnClick(R.id.tv_addCard)
    public void onViewClicked() {
        startActivityForResult(new Intent(this, BindBankCardActivity.class), START_BIND);
    }

    @Override
    public void setBankListData(MyBankCardListModule module) {
        DialogUtils.dismiss();
        // Clearing before adding makes a reload replace the rows rather than append to them, e.g.
        // 2 cards, then 1 card after an unbind, shows 1 row.
        adapter.clear();
        adapter.addAll(module.getData().getList());
        // The notice shows only when the returned list is empty: 0 cards gives VISIBLE, 3 cards
        // gives GONE.
        linearNotice.setVisibility(module.getData().getList().size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRequestSuccess(String msg) {
    }

    @Override
    public void onRequestError(String msg) {
        DialogUtils.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetError(String msg) {
        DialogUtils.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from either bind or unbind refetches; a cancelled screen leaves the list as
        // it was.
        if (resultCode == Activity.RESULT_OK) {
            initCardInfos();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is ended before the activity's own teardown runs.
        myBankCardImpl.onDestory();
        super.onDestroy();
    }
}
