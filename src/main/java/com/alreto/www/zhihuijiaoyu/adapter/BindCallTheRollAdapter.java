/*
 * Lists a child's roll-call entries. Each row shows the call date joined with the creation time,
 * and the result text from CallTheRollRecordAdapter.statusText. An appeal label is chosen from the
 * entry's explain-before status.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2803;

/**
 * 孩子的考勤：点名时间和结果，有申诉的显示申诉进度
 */
public class BindCallTheRollAdapter extends MBaseAdapter<Entity2803.DataBean.CallNameListBean> {

    public BindCallTheRollAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.student_calltheroll, parent, false);
        }
        Entity2803.DataBean.CallNameListBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.date)).setText(item.getCallDate() + item.getCreateTime());
        ((TextView) convertView.findViewById(R.id.state_dynamic)).setText(CallTheRollRecordAdapter.statusText(item.getStatus()));
        TextView appeal = (TextView) convertView.findViewById(R.id.appeal);
        // The background is cleared on every bind, so the appeal label always shows text only.
        appeal.setBackground(null);
        // Values 1 and 2 both show the appeal as in progress, 3 as succeeded and 4 as failed. Any
        // other value, such as 0, sets empty text, which also wipes what a recycled row showed.
        switch (item.getExplainBeforeStatus()) {
            case 1:
            case 2:
                appeal.setText("申诉中");
                break;
            case 3:
                appeal.setText("申诉成功");
                break;
            case 4:
                appeal.setText("申诉失败");
                break;
            default:
                appeal.setText("");
                break;
        }
        return convertView;
    }
}
