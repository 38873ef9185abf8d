/*
 * Builds a payment-details screen. It shows a ListView backed by PayDetailsAdapter, topped by an
 * inflated header view that holds its own MListView and adapter. Two ButterKnife-bound buttons
 * open other pay screens. initView must run after setContentView so its findViewById lookups
 * resolve, and initData currently does nothing.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.PayDetailsAdapter;
import com.alreto.www.zhihuijiaoyu.adapter.PayDetailsHeadViewAdapter;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.view.MListView;

public class PayDetailsActivity extends BaseActivity {

    /**
     * The list, header and header list are looked up by hand in initView; only noPay and pay are
     * filled in by ButterKnife.
     */
    ListView lvOrderDetails;
    PayDetailsAdapter adapter;
    View vHead;

    TextView tvHeadViewName, tvHeadViewContent;

    MListView mlHeadView;
    PayDetailsHeadViewAdapter headViewAdapter;

    TextView tvOrderName, tvOrderContent;

    @BindView(R.id.no_pay)
    Button noPay;
    @BindView(R.id.pay)
    Button pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_details);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public void initView() {
        setTitle("缴费");
        lvOrderDetails = (ListView) findViewById(R.id.lv_pay_details);
        // The header is inflated without a parent, so it takes its layout params from the ListView
        // once it is added as a header.
        vHead = View.inflate(this, R.layout.headview_list_activity, null);
        mlHeadView = (MListView) vHead.findViewById(R.id.lv_pay_details_headView);

        adapter = new PayDetailsAdapter(PayDetailsActivity.this);
        lvOrderDetails.setAdapter(adapter);
        // The header occupies position 0 of lvOrderDetails, so any item positions the list reports
        // are shifted by one from adapter indexes.
        lvOrderDetails.addHeaderView(vHead);

// MListView头布局
        headViewAdapter = new PayDetailsHeadViewAdapter(PayDetailsActivity.this);
        mlHeadView.setAdapter(headViewAdapter);
    }


    public void initData() {

    }

    /**
     * Both buttons share this handler, and the clicked view's id picks which screen is started;
     * this activity stays on the back stack.
     */
    @OnClick({R.id.pay, R.id.no_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay:
                startActivity(new Intent(this,PayActivity.class));
                break;
            case R.id.no_pay:
                startActivity(new Intent(this,NoPayActivity.class));
                break;
        }
    }
}
