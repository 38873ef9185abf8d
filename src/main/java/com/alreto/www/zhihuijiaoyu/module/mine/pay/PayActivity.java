/*
 * Shows an order-detail ListView backed by a PayDetailsAdapter and two buttons, details and pay.
 * Both buttons go to one handler, which tells them apart by view id.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.PayDetailsAdapter;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;

public class PayActivity extends BaseActivity {

    @BindView(R.id.lv_order_details)
    ListView lvOrderDetails;
    @BindView(R.id.btn_details)
    Button btnDetails;
    @BindView(R.id.pay)
    Button pay;
    /**
     * Created in initView and attached to the list; nothing in this class fills it.
     */
    PayDetailsAdapter payDetailsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Binding must come before initView, because lvOrderDetails is null until bound.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        payDetailsAdapter=new PayDetailsAdapter(this);

        lvOrderDetails.setAdapter(payDetailsAdapter);
    }

    @OnClick({R.id.btn_details, R.id.pay})
    public void onViewClicked(View view) {
        // Branches on the clicked view's id, since one handler serves both buttons.
        switch (view.getId()) {
            case R.id.btn_details:

                break;
            case R.id.pay:
                break;
        }
    }

}
