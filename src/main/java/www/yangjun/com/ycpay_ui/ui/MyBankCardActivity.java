/*
 * Lists the user's bound bank cards, loading them through MyBankCardImpl with the identity card
 * and mobile held by AccessManger. It shows either the card list or an empty-state layout. Pulling
 * to refresh clears the adapter and loads again, and so does a RESULT_OK return from the bind or
 * unbind screen. Tapping a card opens UnbindCardActivity with that card's bean, and both the bind
 * text and the title bar's right area open BindBankCardActivity. The request callbacks stop the
 * refresh spinner and show their message as a toast.
 */
package www.yangjun.com.ycpay_ui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import www.yangjun.com.ycpay_ui.R;
import www.yangjun.com.ycpay_ui.adapter.MyBankCardListAdapter;
import www.yangjun.com.ycpay_ui.callBack.RecycleViewItemListener;
import www.yckj.com.ycpay_sdk.manger.AccessManger;
import www.yckj.com.ycpay_sdk.module.Result.MyBankCardListModule;
import www.yckj.com.ycpay_sdk.presenter.MyBankCardImpl;
import www.yckj.com.ycpay_sdk.ui.MyBankCardListener;

public class MyBankCardActivity extends BaseActivity implements MyBankCardListener {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout havaRoot;
    private LinearLayout noRoot;
    private TextView tvBind;
    private MyBankCardImpl bankCardImp;
    /**
     * Request codes that let onActivityResult tell an unbind return from a bind return; both lead
     * to the same clear and reload.
     */
    private final int START_UNBIND = 100;
    private final int START_BIND = 101;
    private MyBankCardListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_bank_card);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The presenter is created in initView because initData, called at the end of this method,
        // already needs it.
        bankCardImp = new MyBankCardImpl(this, this);
        titleBar.setTitle(R.string.my_bankCard);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        havaRoot = (LinearLayout) findViewById(R.id.pay_have_bankcard_root);
        noRoot = (LinearLayout) findViewById(R.id.pay_none_bankcard_root);
        tvBind = (TextView) findViewById(R.id.pay_tv_bind);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        adapter = new MyBankCardListAdapter(this);
        recyclerView.setAdapter(adapter);
        // The first load starts as soon as the views and the adapter are in place.
        initData();
    }

    protected void initData() {
        // The spinner is shown before the request is made, and each of the callbacks below turns
        // it off again.
        refreshLayout.setRefreshing(true);
        bankCardImp.getMyCardList(AccessManger.getInstance().getSystemUserIdentityCard(), AccessManger.getInstance().getSystemUserMobile());
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first matters because setBankListData appends with addAll; without it,
                // every refresh would add the same cards again.
                adapter.clear();
                initData();
            }
        });

        adapter.setOnItemClickListener(new RecycleViewItemListener.OnItemClickLitener() {
            @Override
            public void onItemClickListener(int poistion) {
                Intent intent = new Intent(MyBankCardActivity.this, UnbindCardActivity.class);
                // The bean is cast to Parcelable for the extra, so the list bean class must
                // implement Parcelable or the cast throws ClassCastException.
                intent.putExtra("module",(Parcelable) adapter.getDatas().get(poistion));
                startActivityForResult(intent, START_UNBIND);
            }
        });

        tvBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyBankCardActivity.this, BindBankCardActivity.class);
                startActivityForResult(intent, START_BIND);
            }
        });

        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyBankCardActivity.this, BindBankCardActivity.class);
                startActivityForResult(intent, START_BIND);
            }
        });
    }

    @Override
    public void setBankListData(MyBankCardListModule module) {
        refreshLayout.setRefreshing(false);
        // An empty list shows the no-card layout and leaves the adapter untouched; a non-empty
        // list is appended to whatever the adapter already holds, which every reload path clears
        // beforehand.
        if (module.getData().getList().size() == 0) {
            havaRoot.setVisibility(View.GONE);
            noRoot.setVisibility(View.VISIBLE);
        } else {
            havaRoot.setVisibility(View.VISIBLE);
            noRoot.setVisibility(View.GONE);
            adapter.addAll(module.getData().getList());
        }
    }


    @Override
    public void onRequestSuccess(String message) {
        refreshLayout.setRefreshing(false);
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestError(String errorMessage) {
        refreshLayout.setRefreshing(false);
        Toast.makeText(this,errorMessage,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetError(String errorMessage) {
        refreshLayout.setRefreshing(false);
        Toast.makeText(this,errorMessage,Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the child screen, leaves the
        // current list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case START_UNBIND:
                    adapter.clear();
                    initData();
                    break;
                case START_BIND:
                    adapter.clear();
                    initData();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bankCardImp.onDestory();
    }
}
