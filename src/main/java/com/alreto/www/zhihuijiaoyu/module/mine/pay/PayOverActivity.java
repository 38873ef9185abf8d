/*
 * Shows the outcome of a sign-up payment step, with the mode chosen by the "type" extra. In
 * PAY_NOT_OVER mode it shows a pay button labelled by payStep and lists detail rows from the
 * "detailList" extra. In PAY_OVER mode it hides the pay button. The click handlers read
 * "detailList" again to build intents for the payment-confirmation and details screens, and the
 * close button just finishes.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.PayDetailsAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity3003;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.view.MListView;

import java.util.ArrayList;
import java.util.List;

public class PayOverActivity extends BaseActivity {


    /**
     * The expected values of the "type" intent extra; any other value leaves both buttons in their
     * layout state.
     */
    public static String PAY_OVER = "pay_over";
    public static String PAY_NOT_OVER = "pay_not_over";

    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_check_detial)
    TextView tvCheckDetial;
    @BindView(R.id.listView)
    MListView listView;
    @BindView(R.id.tv_close)
    TextView tvClose;

    private PayDetailsAdapter adapter;

    private String type;
    /**
     * Comes from the "payStep" extra and defaults to 1. A value of 1 labels the button "缴纳预定金";
     * any other value, such as 2, gives "缴纳学杂费".
     */
    private int payStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_over);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        payStep = getIntent().getIntExtra("payStep",1);

        initView();
        initData();
    }

    private void initView() {
        if (type != null) {
            if (type.equals(PAY_NOT_OVER)) {

                tvPay.setVisibility(View.VISIBLE);
                tvCheckDetial.setVisibility(View.VISIBLE);
                if(payStep ==1){
                    tvPay.setText("缴纳预定金");
                }else {
                    tvPay.setText("缴纳学杂费");
                }


            } else if (type.equals(PAY_OVER)) {
                tvPay.setVisibility(View.GONE);
                tvCheckDetial.setVisibility(View.VISIBLE);



            }

            // The adapter is created only when type is non-null, and initData relies on it being
            // set.
            adapter = new PayDetailsAdapter(this);
            listView.setAdapter(adapter);
        }
    }

    private void initData() {

        if(type.equals(PAY_NOT_OVER)){

            // The Serializable extra must be an Entity3003.DataBean, or this cast throws.
            Entity3003.DataBean detailList = (Entity3003.DataBean)getIntent().getSerializableExtra("detailList");
            if(detailList!= null){
                List<Entity3003.DataBean.DetailListBean> list = detailList.getDetailList();
                List<Entity3003.DataBean.DetailListBean> datas = new ArrayList<>();
                // Entries are copied in order until the first one keyed "姓名"; that entry and
                // everything after it are dropped. For example, keys [A, B, 姓名, C] give [A, B].
                for (int i=0;i<list.size();i++){

                    if(list.get(i).getKey().equals("姓名")){
                        break;
                    }else {
                        datas.add(list.get(i));
                    }
                }

                adapter.addAll(datas);

            }



        }else  if(type.equals(PAY_OVER)){

        }


    }


    @OnClick({R.id.tv_pay, R.id.tv_check_detial})
    public void onViewClicked(View view) {
        Intent intent = null;
        // This is re-read from the intent on every click, and both branches use it to get the
        // order id.
        Entity3003.DataBean detailList = (Entity3003.DataBean)getIntent().getSerializableExtra("detailList");

        switch (view.getId()) {
            case R.id.tv_pay:
                // When the cached 1203 entity has no pay parameters, a toast is shown and the
                // method returns before any activity starts.
                if (MyApp.getEntity1203().getData().getPayParam() == null){
                    Toast.makeText(context, "暂不支持支付功能", Toast.LENGTH_SHORT).show();
                    return;
                }
                intent  = new Intent(this, PaymentConfirmationActivity.class);
                // The order id and amount are passed as strings under "id" and "money".
                intent.putExtra("id", String.valueOf(detailList.getAppUserSignOrder().getId()));
                intent.putExtra("money",String.valueOf(detailList.getPayMoney()));
                break;
            case R.id.tv_check_detial:
                intent = new Intent(this, Details_Activity.class);
                intent.putExtra("id", String.valueOf(detailList.getAppUserSignOrder().getId()));
                break;
        }
        // intent is set only in the two cases above, and those are the only ids routed to this
        // handler.
        startActivity(intent);
    }

    /**
     * The close view has its own no-argument handler, separate from the pay and details handler.
     */
    @OnClick(R.id.tv_close)
    public void onViewClicked() {

        finish();

    }
}
