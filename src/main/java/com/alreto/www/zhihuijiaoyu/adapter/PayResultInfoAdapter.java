/*
 * Renders payment-result detail rows as label and value pairs: getView inflates or recycles a row,
 * keeps its views in a holder stored in the row tag, and fills them from the item at that
 * position.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity3008;
import com.zhy.autolayout.utils.AutoUtils;

public class PayResultInfoAdapter extends MBaseAdapter<Entity3008.DataBean.DetailListBean> {

    private Context mContext;

    public PayResultInfoAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayDetailsHolder holder;
        // Only a fresh row is inflated, tagged with its holder and scaled by AutoUtils. A recycled
        // row reuses the holder from its tag, so view lookups and scaling happen once per view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.list_pay_details_item, parent, false);
            holder = new PayDetailsHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.auto(convertView);
        } else {
            holder = (PayDetailsHolder) convertView.getTag();
        }

        Entity3008.DataBean.DetailListBean item = getItem(position);

        // Each item's key goes to the name view and its value to the content view.
        holder.tvOrderName.setText(item.getKey());
        holder.tvOrderContent.setText(item.getValue());

        return convertView;
    }

    class PayDetailsHolder {
        TextView tvOrderName, tvOrderContent;
        LinearLayout linear_root;

        public PayDetailsHolder(View convertView) {
            tvOrderName = convertView.findViewById(R.id.tv_order_name);
            tvOrderContent = convertView.findViewById(R.id.tv_order_content);
            linear_root = convertView.findViewById(R.id.linear_root);
        }
    }
}
