/*
 * Shows a payment-detail list where each row is one key/value pair from a DetailListBean. getView
 * inflates a row only when there is none to recycle, caches its views in a PayDetailsHolder kept
 * in the view's tag and scales it once, then writes the item's key and value into the two text
 * views.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity3003;
import com.zhy.autolayout.utils.AutoUtils;

public class PayDetailsAdapter extends MBaseAdapter<Entity3003.DataBean.DetailListBean> {
    private Context mContext;

    public PayDetailsAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayDetailsHolder holder=null;
        if (convertView==null){

            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_pay_details_item, parent, false);
            holder = new PayDetailsHolder(convertView);
            convertView.setTag(holder);
            // Scaling runs only on a freshly inflated row; recycled rows were already scaled.
            AutoUtils.auto(convertView);
        }else {
            holder = (PayDetailsHolder) convertView.getTag();
        }
        // getItem comes from MBaseAdapter; the key fills the name column and the value fills the
        // content column.
        Entity3003.DataBean.DetailListBean item = getItem(position);
        holder.tvOrderName.setText(item.getKey());
        holder.tvOrderContent.setText(item.getValue());

        return convertView;
    }

    /**
     * Caches the row's views so findViewById runs once per inflated row, not on every bind.
     */
    class PayDetailsHolder {

        TextView tvOrderName;
        TextView tvOrderContent;
        LinearLayout linear_root;
        public PayDetailsHolder(View view) {
            tvOrderName = ((TextView) view.findViewById(R.id.tv_order_name));
            tvOrderContent = ((TextView) view.findViewById(R.id.tv_order_content));
            linear_root = ((LinearLayout) view.findViewById(R.id.linear_root));
        }
    }
}
