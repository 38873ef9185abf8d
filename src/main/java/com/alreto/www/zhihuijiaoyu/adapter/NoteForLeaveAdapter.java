/*
 * Shows a leave request's approval step as one row: the approving teacher's avatar and name, a
 * status label and the update time. The row is built from the same leave object.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2003;
import com.alreto.www.zhihuijiaoyu.utils.CircleTransform;
import com.bumptech.glide.Glide;

/**
 * 请假条的审批进度：审批老师、结果和时间
 */
public class NoteForLeaveAdapter extends MBaseAdapter<Entity2003.DataBean.LeaveListBean> {

    public NoteForLeaveAdapter(Context context, Entity2003.DataBean.LeaveListBean leave) {
        super(context);
        // The row is added only when a teacher is set, so the list holds zero or one item. This
        // keeps getView's teacher dereferences non-null.
        if (leave.getTeacher() != null) {
            datas.add(leave);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.note_for_leave_item_clazz, parent, false);
        }
        Entity2003.DataBean.LeaveListBean leave = getItem(position);
        Glide.with(context).load(leave.getTeacher().getPhotoUrl()).error(R.drawable.person_icon)
                .transform(new CircleTransform(context)).into((ImageView) convertView.findViewById(R.id.iv_head));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(leave.getTeacher().getName());
        String status;
        // Maps status codes to labels. For example -1 reads "未批准", 1 "已批准" and 2 "已销假". Any other
        // value, such as 0, falls to the default "审批中".
        switch (leave.getStatus()) {
            case -1:
                status = "未批准";
                break;
            case 1:
                status = "已批准";
                break;
            case 2:
                status = "已销假";
                break;
            default:
                status = "审批中";
                break;
        }
        ((TextView) convertView.findViewById(R.id.tv_status)).setText(status);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(leave.getUpdateTime());
        return convertView;
    }
}
