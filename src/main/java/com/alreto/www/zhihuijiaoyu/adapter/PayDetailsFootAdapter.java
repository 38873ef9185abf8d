/*
 * Lists an order's payment records, each with its creation time and the amount paid. Views are
 * cached in a holder stored as the row's tag.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity3003;

/**
 * 订单详情下方的缴费记录：缴费时间与金额
 */
public class PayDetailsFootAdapter extends MBaseAdapter<Entity3003.DataBean.UserSignOrderPaymentListBean> {
    private Context mContext;

    public PayDetailsFootAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is created only with a new view and read back from the tag on reuse, which
        // saves the findViewById lookups.
        PayDetailsFootHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_pay_details_item, parent, false);
            holder = new PayDetailsFootHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PayDetailsFootHolder) convertView.getTag();
        }
        Entity3003.DataBean.UserSignOrderPaymentListBean item = getItem(position);
        holder.tvOrderName.setText(item.getCreateTime());
        // Example: payRealMoney 200 reads "已缴 200元", with the value shown as returned.
        holder.tvOrderContent.setText("已缴 " + item.getPayRealMoney() + "元");
        return convertView;
    }

    /**
     * Holds the two row TextViews. It is attached with setTag, and getView depends on every
     * recycled view carrying it.
     */
    class PayDetailsFootHolder {
        TextView tvOrderName;
        TextView tvOrderContent;

        public PayDetailsFootHolder(View view) {
            tvOrderName = (TextView) view.findViewById(R.id.tv_order_name);
            tvOrderContent = (TextView) view.findViewById(R.id.tv_order_content);
        }
    }
}
