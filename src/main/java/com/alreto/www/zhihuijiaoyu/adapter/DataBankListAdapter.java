/*
 * Lists private-cloud resources (Entity2706 items) in the same row layout as
 * DataBankCourseListAdapter and reuses its static helpers for binding, previewing and adding. The
 * differences are resourceType 1 in the add request and a cache_path of its own, which each
 * preview tap updates in the same way.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2706;

/**
 * 私有云资源列表：点条目预览或下载，点“添加”把资源加到当前课（1909，resourceType 1）
 */
public class DataBankListAdapter extends MBaseAdapter<Entity2706.DataBean.AppResourceListBean> {

    /**
     * Holds the last e-book preview path returned by preview; it is empty until then.
     */
    public String cache_path = "";
    private final int courseId;

    public DataBankListAdapter(Context context, int courseId) {
        super(context);
        this.courseId = courseId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_data_bank_resource, parent, false);
        }
        final Entity2706.DataBean.AppResourceListBean item = getItem(position);
        DataBankCourseListAdapter.bindResource(context, convertView, item.name, item.type, item.coverUrl, item.fileSize);
        convertView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resourceType 1 separates these items from platform resources, which are added
                // with 2.
                DataBankCourseListAdapter.addToCourse(context, courseId, item.id, 1);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cache_path = DataBankCourseListAdapter.preview(context, item.type, item.name, item.photoUrl, cache_path);
            }
        });
        return convertView;
    }
}
