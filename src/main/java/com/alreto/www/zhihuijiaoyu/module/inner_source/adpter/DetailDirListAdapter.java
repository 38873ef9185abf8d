/*
 * Turns a list of ChooseCourse entries into name rows and forwards a tapped entry to the
 * OnDetailDirClicked callback given at construction.
 */
package com.alreto.www.zhihuijiaoyu.module.inner_source.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.MBaseAdapter;
import com.alreto.www.zhihuijiaoyu.entity.ChooseCourse;

/**
 * 内部资料某一分类下的目录，点一项进入目录里的资源
 */
public class DetailDirListAdapter extends MBaseAdapter<ChooseCourse> {

    private final OnDetailDirClicked clicked;

    public DetailDirListAdapter(Context context, OnDetailDirClicked clicked) {
        super(context);
        this.clicked = clicked;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_inner_source_dir, parent, false);
        }
        // The item is final so the click listener below captures this row's entry.
        final ChooseCourse item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.name);
        // The listener is set on every call because a recycled row would otherwise still report
        // the entry it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked.onSourceItemClicked(item);
            }
        });
        return convertView;
    }
}
