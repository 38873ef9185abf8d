/*
 * Shows a consultation conversation as a list in which each message uses the consult_teacher_item
 * layout when isSelf is 0 and the consult_student_item layout otherwise. getItemViewType picks the
 * row kind, and getView inflates or reuses the matching holder and fills in time, text, name and
 * avatar. addAll puts newly fetched messages ahead of those already held. Holders are cached on
 * the row view under two separate tag ids, so a reused view only serves the same kind of row.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.icu.text.SimpleDateFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1602;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.CircleTransform;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ConsultFragmentAdapter extends MBaseAdapter<Entity1602.DataBean.CommunicationListBean>{

    private final int L_VALUE = 0;
    private final int R_VALUE = 1;
    private final Context context;

    public ConsultFragmentAdapter(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * Prepends the incoming messages: the current list is appended to the caller's list, which
     * then replaces the content. Existing [a, b] plus incoming [c] becomes [c, a, b]. The passed
     * list is modified in place.
     */
    @Override
    public void addAll(List<Entity1602.DataBean.CommunicationListBean> datas) {
        datas.addAll(this.datas);
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TeacherHolder teacherHolder = null;
        StudentHolder studentHolder = null;
        if (view == null) {
            //为空，按item类型新建视图并缓存holder
            switch (getItemViewType(i)) {
                case L_VALUE:
                    view = inflater.inflate(R.layout.consult_teacher_item,viewGroup,false);
                    teacherHolder = new TeacherHolder(view);
                    view.setTag(R.id.Tag_T,teacherHolder);
                    break;
                case R_VALUE:
                    view = inflater.inflate(R.layout.consult_student_item,viewGroup,false);
                    studentHolder = new StudentHolder(view);
                    view.setTag(R.id.Tag_S,studentHolder);
                    break;
            }
            AutoUtils.auto(view);
        } else {
            //不为空，只有缓存中存在对应类型的holder时才复用，否则重新创建，避免错位
            switch (getItemViewType(i)) {
                case L_VALUE:
                    // Tag_T and Tag_S are separate keys, so a view last used as the other row kind
                    // returns null here. A new row is then inflated instead of casting the wrong
                    // holder.
                    Object tagT = view.getTag(R.id.Tag_T);
                    if (tagT != null) {
                        teacherHolder = (TeacherHolder) tagT;
                    } else {
                        view = inflater.inflate(R.layout.consult_teacher_item,viewGroup,false);
                        teacherHolder = new TeacherHolder(view);
                        view.setTag(R.id.Tag_T,teacherHolder);
                    }
                    break;
                case R_VALUE:
                    Object tagS = view.getTag(R.id.Tag_S);
                    if (tagS != null) {
                        studentHolder = (StudentHolder) tagS;
                    } else {
                        view = inflater.inflate(R.layout.consult_student_item,viewGroup,false);
                        studentHolder = new StudentHolder(view);
                        view.setTag(R.id.Tag_S,studentHolder);
                    }
                    break;
            }
        }
        Entity1602.DataBean.CommunicationListBean data = getItem(i);
        MyApp.getEntity1203().getData().getUser().getRoleType();
        // Exactly one holder is non-null here, the one chosen by getItemViewType for this
        // position. This test must match the one in getItemViewType, or the other, null holder
        // would be used.
        if (data.getIsSelf() == 0) {
            // Cleared first so a reused row never keeps an older message's time. That matters when
            // createTime is null or the device is below API 24, where
            // android.icu.text.SimpleDateFormat is unavailable.
            teacherHolder.tvTime.setText("");
            if (Build.VERSION.SDK_INT>=24){
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                if (data.getCreateTime()!=null) {
                    String format = simpleDateFormat.format(data.getCreateTime().getTime());
                    teacherHolder.tvTime.setText(format);
                }
            }
            // Starts with the default avatar; the setImage call below then loads the sender's
            // photo into the same ImageView, and Glide replaces the earlier request for that view.
            Glide.with(context).load(R.drawable.person_icon).placeholder(R.drawable.placeh110).error(R.drawable.placeh110).transform(new CircleTransform(context)).into(teacherHolder.l_ivIcon);
            teacherHolder.l_content.setText(data.getContent());
                // fromRoleType 1 shows the student's name and photo; any other value shows the
                // teacher's.
                if(data.getFromRoleType() == 1) {
                    teacherHolder.l_name.setText(data.getStudentName());
                    setImage(data.getStudentPhotoUrl(), teacherHolder.l_ivIcon);
                }else{
                    teacherHolder.l_name.setText(data.getTeacherName());
                    setImage(data.getTeacherPhotoUrl(), teacherHolder.l_ivIcon);
                }
        } else {
            studentHolder.tvTime.setText("");
            if (Build.VERSION.SDK_INT >= 24) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                if (data.getCreateTime() != null) {
                    String format = simpleDateFormat.format(data.getCreateTime().getTime());
                    studentHolder.tvTime.setText(format);
                }
            }
            Glide.with(context).load(R.drawable.person_icon).placeholder(R.drawable.placeh110).error(R.drawable.placeh110).transform(new CircleTransform(context)).into(studentHolder.r_ivIcon);
            studentHolder.r_content.setText(data.getContent());
                // For these rows the photo follows the current user's role from MyApp.isTeacher,
                // and an empty URL leaves the default avatar in place.
                if(!MyApp.isTeacher()){
                    if(!TextUtils.isEmpty(data.getStudentPhotoUrl())) {
                        setImage(data.getStudentPhotoUrl(),studentHolder.r_ivIcon);
                    }
                }else{
                    if(!TextUtils.isEmpty(data.getTeacherPhotoUrl())) {
                        setImage(data.getTeacherPhotoUrl(),studentHolder.r_ivIcon);
                    }
            }
        }

        return view;
    }

    /**
     * Loads an image URL into the view through CircleTransform, with no placeholder or error
     * drawable.
     */
    private void setImage(String url,ImageView view) {
        Glide.with(context).load(url).transform(new CircleTransform(context)).into(view);
    }

    /**
     * Returns L_VALUE (0) for isSelf 0 and R_VALUE (1) for every other value, e.g. isSelf 1 gives
     * 1.
     */
    @Override
    public int getItemViewType(int position) {
        Entity1602.DataBean.CommunicationListBean listBean = getItem(position);
        return listBean.getIsSelf() == 0 ? L_VALUE : R_VALUE;
    }

    /**
     * Holds one consult_teacher_item row's views; ButterKnife.bind fills the annotated fields
     * through the generated binding class.
     */
    class TeacherHolder {

        @BindView(R.id.l_time)
        TextView tvTime;
        @BindView(R.id.iv_icon)
        ImageView l_ivIcon;
        @BindView(R.id.name)
        TextView l_name;
        @BindView(R.id.content)
        TextView l_content;

        public TeacherHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for consult_student_item rows, which have time, avatar and content but no name view.
     */
    class StudentHolder {
        @BindView(R.id.r_time)
        TextView tvTime;
        @BindView(R.id.iv_icon)
        ImageView r_ivIcon;
        @BindView(R.id.content)
        TextView r_content;

        public StudentHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
