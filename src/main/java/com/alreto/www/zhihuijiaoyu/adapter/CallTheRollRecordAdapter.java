/*
 * Shows one row per student for a single roll call: a round avatar with a fallback drawable, the
 * student's name and the result text. statusText maps the numeric result to a label. It is
 * package-visible so BindCallTheRollAdapter shows the same wording.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2509;
import com.alreto.www.zhihuijiaoyu.utils.CircleTransform;
import com.bumptech.glide.Glide;

/**
 * 考勤记录：每个学生这次点名的结果
 */
public class CallTheRollRecordAdapter extends MBaseAdapter<Entity2509.DataBean.CallNameListBean> {

    public CallTheRollRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.call_the_roll_record_item_clazz, parent, false);
        }
        Entity2509.DataBean.CallNameListBean item = getItem(position);
        // The called user is read for both the photo and the name, so each item needs a non-null
        // called user.
        Glide.with(context).load(item.getCalledUser().getPhotoUrl()).error(R.drawable.placeh110)
                .transform(new CircleTransform(context)).into((ImageView) convertView.findViewById(R.id.image_head));
        ((TextView) convertView.findViewById(R.id.student_name)).setText(item.getCalledUser().getName());
        ((TextView) convertView.findViewById(R.id.status)).setText(statusText(item.getStatus()));
        return convertView;
    }

    /** 点名结果：1 到校、2 迟到、3 旷课、4 早退、5 请假 */
    static String statusText(int status) {
        // Any code outside 1 to 5, including 0 and negative values, returns an empty string, so
        // the status view shows nothing.
        switch (status) {
            case 1:
                return "到校";
            case 2:
                return "迟到";
            case 3:
                return "旷课";
            case 4:
                return "早退";
            case 5:
                return "请假";
            default:
                return "";
        }
    }
}
