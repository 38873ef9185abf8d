/*
 * Lists past search terms kept under the "history" key of a ListDataSave, with a delete icon on
 * each row. The terms are read once into list2 when the adapter is built, and getCount and getView
 * both work from that list. A delete removes the entry from list2, writes the whole list back
 * under "history" and redraws, so the stored list and the shown list stay in step.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.utils.ListDataSave;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class HistorySearchAdapter extends MBaseAdapter {
    private Context context;
    private List<String> list2;
    private ListDataSave keepListData;

    public HistorySearchAdapter(Context context, ListDataSave listDataSave) {
        super(context);
        this.context = context;
        this.keepListData = listDataSave;
        list2 = keepListData.getDataList("history");
        LogUtil.e("list", "位置：" + list2.size());
    }

    @Override
    public int getCount() {
        // The count comes from list2, not from the base adapter's own data.
        return list2.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.history_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.auto(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list2.size() > 0) {
            holder.historyText.setText(list2.get(position));
        }
        // The listener is replaced on every bind, so a recycled row deletes its current position,
        // not the one it was first built for.
        holder.delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is an int, so remove treats it as an index: deleting row 1 of [a, b, c]
                // leaves [a, c].
                list2.remove(position);
                keepListData.setDataList("history", list2);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.history_text)
        TextView historyText;
        @BindView(R.id.delect)
        ImageView delect;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
