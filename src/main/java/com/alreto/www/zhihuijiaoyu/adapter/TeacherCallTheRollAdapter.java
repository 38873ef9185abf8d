/*
 * Shows one roll-call summary per row: the record's time, the counts of arrivals, late, absent,
 * leave and early leavers, the teacher's name and photo, and whether the roll was submitted. Views
 * are held in a TeacherTotalHolder that ButterKnife fills and that is kept in the row tag.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2506;
import com.alreto.www.zhihuijiaoyu.utils.CircleTransform;
import com.zhy.autolayout.utils.AutoUtils;

public class TeacherCallTheRollAdapter extends MBaseAdapter<Entity2506.DataBean.CallNameTotalInfoListBean> {

    private Context context;

    public TeacherCallTheRollAdapter(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TeacherTotalHolder teacherTotalHolder;
        if (view == null) {
            // The inflater comes from MBaseAdapter. AutoUtils scaling runs only when a view is
            // inflated, so it runs once per view.
            view = inflater.inflate(R.layout.teacher_total_calltheroll, viewGroup, false);
            teacherTotalHolder = new TeacherTotalHolder(view);
            view.setTag(teacherTotalHolder);
            AutoUtils.autoSize(view);
        } else {
            teacherTotalHolder = (TeacherTotalHolder) view.getTag();
        }
        Entity2506.DataBean.CallNameTotalInfoListBean item = getItem(i);
        teacherTotalHolder.teacherDate.setText(item.getCreateTime());
        // Each count is shown with its label and a person suffix; for example, an arrive count of
        // 30 gives "到校:30人".
        teacherTotalHolder.daoxiao.setText("到校:" + item.getArriveCount() + "人");
        teacherTotalHolder.chidao.setText("迟到:" + item.getLateCount() + "人");
        teacherTotalHolder.qingjia.setText("请假:" + item.getLeaveCount() + "人");
        teacherTotalHolder.zaotui.setText("早退:" + item.getEarlyCount() + "人");
        teacherTotalHolder.kuangke.setText("旷课:" + item.getEscapeCount() + "人");
        // getTeacher() is read three times here, so it must not be null for any item.
        teacherTotalHolder.tvName.setText(item.getTeacher().getName());
        String url;
        // An empty photo URL is replaced by the string "1" before loading. The person icon shows
        // while the image loads and also whenever the load fails.
        if (TextUtils.isEmpty(item.getTeacher().getPhotoUrl())) {
            url = "1";
        } else {
            url = item.getTeacher().getPhotoUrl();
        }
        Glide.with(context).load(url).transform(new BitmapTransformation[]{new CircleTransform(context)}).placeholder(R.drawable.person_icon).error(R.drawable.person_icon).into(teacherTotalHolder.ivIcon);
        // Status 0 shows not-submitted in the name color, and status 1 shows submitted in the text
        // color. Any other status keeps the text and color the recycled view last had.
        if (item.getStatus() == 0) {
            teacherTotalHolder.submitData.setText("未提交");
            teacherTotalHolder.submitData.setTextColor(context.getResources().getColorStateList(R.color.nameColor));
        } else if (item.getStatus() == 1){
            teacherTotalHolder.submitData.setText("提交");
            teacherTotalHolder.submitData.setTextColor(context.getResources().getColorStateList(R.color.TextCol));
        }
        return view;
    }

    class TeacherTotalHolder {
        @BindView(R.id.teacher_date)
        TextView teacherDate;
        @BindView(R.id.submit_data)
        TextView submitData;
        @BindView(R.id.daoxiao)
        TextView daoxiao;
        @BindView(R.id.chidao)
        TextView chidao;
        @BindView(R.id.kuangke)
        TextView kuangke;
        @BindView(R.id.qingjia)
        TextView qingjia;
        @BindView(R.id.zaotui)
        TextView zaotui;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_name)
        TextView tvName;

        /**
         * ButterKnife.bind fills the annotated fields from contentView, so every id above must
         * exist in the row layout.
         */
        public TeacherTotalHolder(View contentView) {
            ButterKnife.bind(this, contentView);
        }
    }
}
