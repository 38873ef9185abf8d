/*
 * Renders a list of dated messages as rows of a vertical timeline. It inflates growup_item rows,
 * reuses them through a tagged ViewHolder, and fills each row from the OperationListBean at its
 * position. Each row has two connector views that are reset to visible on every bind before the
 * end ones are hidden, so a recycled row never keeps its earlier position's state.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2201;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class GrowUpAdapter extends MBaseAdapter<Entity2201.DataBean.OperationListBean> {
    private Context context;
    private List<Entity2201.DataBean.OperationListBean> list;

    public GrowUpAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.growup_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.auto(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both lines are reset first because convertView may come from a row that was first or
        // last before.
        holder.lineGroup2.setVisibility(View.VISIBLE);
        holder.lineGroup1.setVisibility(View.VISIBLE);
        final Entity2201.DataBean.OperationListBean operationListBean = getItem(position);
        list = getDatas();
        // The last row drops lineGroup2 entirely (GONE frees its space), while the first row only
        // hides lineGroup1 (INVISIBLE keeps its space). With one item, position 0 is also the
        // last, so only lineGroup2 is hidden.
        if (position == (list.size() - 1)) {
            holder.lineGroup2.setVisibility(View.GONE);
        } else if (position == 0) {
            holder.lineGroup1.setVisibility(View.INVISIBLE);
        }
        holder.growUpDate.setText(operationListBean.getCreateTime());
        holder.growUpText.setText(operationListBean.getMessage());
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.line_group1)
        View lineGroup1;
        @BindView(R.id.line_group2)
        View lineGroup2;
        @BindView(R.id.growUp_date)
        TextView growUpDate;
        @BindView(R.id.growUp_text)
        TextView growUpText;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
