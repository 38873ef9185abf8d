/*
 * Raw-typed adapter serving both panes of the exam screen. With side "L", items are category beans
 * with a highlighted selection. With any other side they are exam info beans with a time. The
 * items placed in datas must match the side, or the casts fail.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2401;
import com.alreto.www.zhihuijiaoyu.entity.Entity2402;

/**
 * 院校报考：side "L" 为左侧二级分类（flags 标出选中的一项），"R" 为右侧考试信息
 */
public class SchoolExamDetialAdapter extends MBaseAdapter {
    private String side;
    /**
     * Selection marks by position. check sizes the array to the current count, so after data
     * changes the marks may no longer line up.
     */
    public boolean[] flags = new boolean[0];

    public SchoolExamDetialAdapter(Context context, String side) {
        super(context);
        this.side = side;
    }

    /**
     * Replaces the whole array, so only one position is ever marked. position must be below
     * getCount or the write throws.
     */
    public void check(int position) {
        flags = new boolean[getCount()];
        flags[position] = true;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_school_exam, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView time = (TextView) convertView.findViewById(R.id.tv_time);
        // "L".equals is null-safe, so a null side falls into the right-hand branch.
        if ("L".equals(side)) {
            Entity2401.DataBean.SchoolExaminationCategoryListBeanX.SchoolExaminationCategoryListBean item =
                    (Entity2401.DataBean.SchoolExaminationCategoryListBeanX.SchoolExaminationCategoryListBean) getItem(position);
            title.setText(item.getName());
            time.setVisibility(View.GONE);
            // The length check covers data added after the last check call. Example: 5 items with
            // flags of length 3 leave rows 3 and 4 unchecked.
            boolean checked = position < flags.length && flags[position];
            convertView.setBackgroundResource(checked ? R.color.school_checked_bg : R.color.school_unchecked_bg);
        } else {
            Entity2402.DataBean.SchoolExaminationInfoListBean item = (Entity2402.DataBean.SchoolExaminationInfoListBean) getItem(position);
            // The background is not reset in this branch, so this pane keeps whatever background
            // the layout gives.
            title.setText(item.getTitile());
            time.setVisibility(View.VISIBLE);
            time.setText(item.getCreateTime());
        }
        return convertView;
    }
}
