/*
 * Shows the key/value lines of an order-detail header, one DetailListBean per row. getView
 * inflates a row only when none can be recycled and caches its two text views in a
 * PayDetailsHeadViewHolder stored in the tag. It then writes the item's key and value into them.
 * Unlike PayDetailsAdapter, it applies no AutoUtils scaling.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity3004;

public class PayDetailsHeadViewAdapter extends MBaseAdapter<Entity3004.DataBean.JsonArrayBean.DetailListBean> {
    private Context mContext;

    public PayDetailsHeadViewAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayDetailsHeadViewHolder holder=null;
        if (convertView==null){

            // Inflated with the parent but not attached, so the list adds the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lsit_order_details_headview_item, parent, false);
            holder = new PayDetailsHeadViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (PayDetailsHeadViewHolder) convertView.getTag();
        }
        // The key fills the name text view and the value fills the content text view; recycled
        // rows are overwritten each time.
        Entity3004.DataBean.JsonArrayBean.DetailListBean item = getItem(position);

        holder.tv_headview_name.setText(item.getKey());
        holder.tv_headview_content.setText(item.getValue());

        return convertView;
    }

    /**
     * Holds the two looked-up text views so a recycled row skips findViewById.
     */
    class PayDetailsHeadViewHolder {

        TextView tv_headview_name;
        TextView tv_headview_content;
        public PayDetailsHeadViewHolder(View view) {
            tv_headview_name = ((TextView) view.findViewById(R.id.tv_headview_name));
            tv_headview_content=(TextView)view.findViewById(R.id.tv_headview_content);
        }
    }
}
