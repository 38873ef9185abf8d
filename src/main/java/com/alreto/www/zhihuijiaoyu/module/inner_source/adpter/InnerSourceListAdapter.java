/*
 * Shows dictionary entries from Entity1918 as rows of their display value, reusing the directory
 * row layout, and hands a tapped entry to the OnInnerSourceItemClicked callback.
 */
package com.alreto.www.zhihuijiaoyu.module.inner_source.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.MBaseAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1918;

/**
 * 内部资料的分类列表，点一项进入该分类
 */
public class InnerSourceListAdapter extends MBaseAdapter<Entity1918.DataBean.CommonDictionaryListBean> {

    private final OnInnerSourceItemClicked clicked;

    public InnerSourceListAdapter(Context context, OnInnerSourceItemClicked clicked) {
        super(context);
        this.clicked = clicked;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when there is none to recycle; otherwise the old row is
            // refilled.
            convertView = inflater.inflate(R.layout.item_inner_source_dir, parent, false);
        }
        final Entity1918.DataBean.CommonDictionaryListBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getShowValue());
        // The listener is replaced on each bind so a reused row reports its current entry, not the
        // one it showed earlier.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked.onSourceItemClicked(item);
            }
        });
        return convertView;
    }
}
