/*
 * Lists sign-up orders, each with its school, a nested list of detail lines, a status label, and
 * pay and cancel buttons. getView binds a fresh or recycled row, gives its nested list a new
 * detail adapter, and shows or hides the buttons by the order's status and pay step. Tapping pay
 * opens the payment confirmation screen, whose result returns to the hosting activity. Tapping
 * cancel sends a network request through cancleOrder, which on success marks the item cancelled
 * and redraws the list.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity3004;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.mine.pay.PayListActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.pay.PaymentConfirmationActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.NoFocausaListView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpAdapter extends MBaseAdapter<Entity3004.DataBean.JsonArrayBean> {

    private int START_DETAILS = 20;
    private Context mContext;


    public SignUpAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SignUpHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.list_sign_up_item, parent, false);
            holder = new SignUpHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SignUpHolder) convertView.getTag();
        }
        // A new detail adapter is made on every bind, so a recycled row never keeps the previous
        // order's detail lines. The shared field only points at the adapter made last.
        payDetailsHeadViewAdapter = new PayDetailsHeadViewAdapter(mContext);
        holder.listView.setAdapter(payDetailsHeadViewAdapter);

        final Entity3004.DataBean.JsonArrayBean item = getItem(position);
        payDetailsHeadViewAdapter.addAll(item.getDetailList());

        holder.tvSchoolName.setText(item.getSchool());
        // The listeners are set again on each bind so they capture this row's item, not one the
        // recycled view showed before.
        holder.pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no pay parameter in the app's stored configuration, a toast says payment
                // isn't supported and nothing starts. Otherwise the context must be a
                // PayListActivity, since it is cast to one. The confirmation screen gets the order
                // id and amount as strings, with request code 10 for its result.
                if (MyApp.getEntity1203().getData().getPayParam() == null) {
                    Toast.makeText(mContext, "暂不支持支付功能", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    ((PayListActivity) mContext).startActivityForResult(new Intent(mContext, PaymentConfirmationActivity.class)
                            .putExtra("id", String.valueOf(item.getAppUserSignOrderId()))
                            .putExtra("money", String.valueOf(item.getPayMoney())), 10);
                }
            }
        });
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancleOrder(position);
            }
        });

        int status = item.getStatus();
        double payStep = item.getPayStep();

        // Both buttons are made visible before the switch because a recycled view may still have
        // them hidden from an earlier order. Any status not listed keeps them visible and leaves
        // the status text as the view last had it.
        holder.cancel.setVisibility(View.VISIBLE);
        holder.pay.setVisibility(View.VISIBLE);
        switch (status) {
            case 0:
            case 1:
            case 2:
                holder.tvStatus.setText("等待缴费");
                holder.pay.setVisibility(View.VISIBLE);
                holder.cancel.setVisibility(View.VISIBLE);
                // For example, status 2 with pay step 1 labels the button for the deposit, while
                // status 2 with step 2 shows plain pay.
                if (payStep == 1) {
                    holder.pay.setText("交纳预定金");
                } else {
                    holder.pay.setText("缴费");
                }
                break;
            case 3:
                holder.tvStatus.setText("预定金已缴");
                // At status 3, an order with pay step 1 hides the pay button, and any other step
                // offers paying the remaining fees. Cancelling is hidden in both cases.
                if (payStep == 1) {
                    holder.pay.setVisibility(View.GONE);
                } else {
                    holder.pay.setText("缴费剩余学杂费");
                }
                holder.cancel.setVisibility(View.GONE);
                break;
            case 4:
                holder.tvStatus.setText("缴费成功");
                holder.cancel.setVisibility(View.GONE);
                holder.pay.setVisibility(View.GONE);
                break;
            case 5:
                holder.tvStatus.setText("订单过期");
                holder.cancel.setVisibility(View.GONE);
                holder.pay.setVisibility(View.GONE);
                break;
            case -1:
                holder.tvStatus.setText("订单已取消");
                holder.cancel.setVisibility(View.GONE);
                holder.pay.setVisibility(View.GONE);
                break;
            case -2:
                holder.tvStatus.setText("订单关闭");
                holder.cancel.setVisibility(View.GONE);
                holder.pay.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * Cancels the order at the given position. A loading dialog shows, the order id is sent under
     * request code 3010, and the dialog is dismissed on both error and response.
     */
    private void cancleOrder(final int poi) {
        DialogUtils.show(mContext);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", getItem(poi).getAppUserSignOrderId());
            MyHttpUtils.doNetWork("3010", jsonObject,
                    new AESdecodeCallBack() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            super.onError(call, e, id);
                            DialogUtils.dismiss();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            super.onResponse(response, id);
                            DialogUtils.dismiss();
                            JSONObject json;
                            try {
                                json = new JSONObject(response);

                                int code = json.optInt("code");
                                // Any code other than -1 or 4 counts as success: the item's status
                                // becomes -1 locally, and the redraw shows it as cancelled with
                                // both buttons hidden. For -1 or 4, the server's message is shown
                                // and the item stays as it was.
                                if (code != -1 && code != 4) {
                                    Toast.makeText(mContext, "取消订单成功", Toast.LENGTH_SHORT).show();
                                    getItem(poi).setStatus(-1);
                                    notifyDataSetChanged();
                                } else {
                                    Toast.makeText(mContext, json.optString("message"), Toast.LENGTH_SHORT).show();
                                }


                            } catch (JSONException e) {
                                // A response that isn't JSON is only logged. The dialog is already
                                // dismissed, so the user sees no message.
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    PayDetailsHeadViewAdapter payDetailsHeadViewAdapter;

    class SignUpHolder {
        NoFocausaListView listView;
        TextView cancel, pay;
        private final TextView tvSchoolName;
        private final TextView tvStatus;

        public SignUpHolder(View view) {
            listView = view.findViewById(R.id.lv_sign_up_details);
            cancel = view.findViewById(R.id.cancel);
            pay = view.findViewById(R.id.pay);
            tvSchoolName = view.findViewById(R.id.tv_schoolName);
            tvStatus = view.findViewById(R.id.tv_status);
        }
    }
}
