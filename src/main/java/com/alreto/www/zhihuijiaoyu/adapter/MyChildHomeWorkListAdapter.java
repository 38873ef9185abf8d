/*
 * Renders a list of homework or exam-paper entries for a child, one row per
 * TeacherCourseJobListBean, reusing row views through a ButterKnife-bound ViewHolder stored as the
 * view tag. Each getView call fills the texts, loads the teacher avatar through Glide with a
 * circle transform, and gives the nested grid a fresh photo adapter. When the item has been
 * submitted, the two action buttons open CheckHomeworkActivity with extras built from the item,
 * type and sonId. Because it is set by a setter, sonId should be in place before the user can tap
 * a row.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2014;
import com.alreto.www.zhihuijiaoyu.module.CheckHomeworkActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.CircleTransform;
import com.alreto.www.zhihuijiaoyu.view.MGridView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyChildHomeWorkListAdapter extends MBaseAdapter<Entity2014.DataBean.TeacherCourseJobListBean> {
    private String TAG = this.getClass().getSimpleName();

    /**
     * type 1 uses course names and course ids with the "TA的作业" label; any other value uses the
     * school class name, the class id and the "TA的试卷" label.
     */
    public MyChildHomeWorkListAdapter(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
    }

    public void setCourseId(int id) {
        this.id = id;
    }

    private Context context;

    private List<Entity2014.DataBean.TeacherCourseJobListBean> list;

    //角色类型
    private int roleType;
    private int id;//接收课程ID

    private final int type;


    {
        // Instance initializers run before the constructor body, so MyApp must already hold the
        // logged-in user's data when this adapter is created.
        roleType = MyApp.getEntity1203().getData().getUser().getRoleType();
    }

    private int sonId;

    /**
     * Passed as the "sonId" extra by both click handlers; it stays 0 until set.
     */
    public void setSonId(int sonId) {
        this.sonId = sonId;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only a fresh inflation creates and binds a ViewHolder and applies AutoUtils scaling; a
        // recycled row reuses the holder stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_homeworkmanage_list_item, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Entity2014.DataBean.TeacherCourseJobListBean item = getItem(position);
        // Integer.parseInt throws NumberFormatException if lastDay is not a plain decimal integer
        // string, which stops this row from rendering.
        lastDay = Integer.parseInt(item.getLastDay());
        viewHolder.courseName.setText(item.getTitle());
        viewHolder.homeworkDetail.setText(item.getContent());
        // An empty or null photo URL loads the local person icon directly; a failed remote load
        // falls back to the same icon.
        if (!TextUtils.isEmpty(item.getTeacher().getPhotoUrl()))
            Glide.with(context).load(item.getTeacher().getPhotoUrl()).error(R.drawable.person_icon).transform(new CircleTransform(context)).into(viewHolder.ivTeacherIcon);
        else
            Glide.with(context).load(R.drawable.person_icon).transform(new CircleTransform(context)).into(viewHolder.ivTeacherIcon);
        viewHolder.tvTeacherName.setText(item.getTeacher().getName());
        // This overwrites the title set above, so the row finally shows the course name when type
        // is 1 and the class name otherwise.
        if (type == 1) {
            viewHolder.courseName.setText(item.getCourse().getName());
        } else {
            viewHolder.courseName.setText(item.getSchoolClass().getName());
        }
        viewHolder.homeworkDate.setText(item.getStartDate());

        // For example, a submit count of 3 displays as "3人已交".
        viewHolder.studentNums.setText(item.getSubmitCount() + "人已交");
        viewHolder.courseName.setTextColor(context.getResources().getColor(R.color.gray));
        // A new photo adapter is built on every call so a recycled grid never shows the resource
        // list of the row it previously held.
        MyHomeWorkPhotoAdapter photoAdapter = new MyHomeWorkPhotoAdapter(context);
        viewHolder.gridview.setAdapter(photoAdapter);
        photoAdapter.addAll(item.getUserResourceList());


        if (item.isSelfSubmit()) {
            viewHolder.check.setText("查看");
            viewHolder.check.setVisibility(View.VISIBLE);
            viewHolder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id;
                    // The id sent as "courseId" depends on type: the course's id for 1, the item's
                    // class id otherwise.
                    if (type == 1) {
                        id = item.getCourse().getId();
                    } else {
                        id = item.getClassId();
                    }
                    // position is final so the anonymous listeners capture the row's index; "poi"
                    // below carries it to the activity.
                    context.startActivity(new Intent(context, CheckHomeworkActivity.class).putExtra("courseId", id).
                            putExtra("teacherCourseJobId", item.getId()).putExtra("type", type).putExtra("other", true).putExtra("choiceness", true)
                            .putExtra("sonId", sonId));
                }
            });
            if (type == 1) {
                viewHolder.submitHomework.setText("TA的作业");
            } else {
                viewHolder.submitHomework.setText("TA的试卷");
            }
            viewHolder.submitHomework.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, CheckHomeworkActivity.class).putExtra("isMine", false)
                            .putExtra("teacherCourseJobId", item.getId()).putExtra("poi", position)
                            .putExtra("kaoshi", 0).putExtra("other", true).putExtra("choiceness", false).putExtra("sonId", sonId)
                            .putExtra("type", type));
                }
            });
        } else {
            // Rows are recycled, so this branch must hide the view button and replace the previous
            // item's submit listener with one that does nothing, otherwise tapping would open
            // another item's work.
            viewHolder.check.setVisibility(View.GONE);
            viewHolder.submitHomework.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            viewHolder.submitHomework.setText("未交");
        }

        return convertView;
    }


    private int lastDay;

    class ViewHolder {
        @BindView(R.id.gridview)
        MGridView gridview;
        @BindView(R.id.course_name)
        TextView courseName;
        @BindView(R.id.homework_detail)
        TextView homeworkDetail;
        @BindView(R.id.homework_date)
        TextView homeworkDate;
        @BindView(R.id.student_nums)
        TextView studentNums;
        @BindView(R.id.check)
        TextView check;
        @BindView(R.id.open)
        TextView open;
        @BindView(R.id.surplus_time)
        TextView surplusTime;
        @BindView(R.id.delect)
        TextView delect;
        @BindView(R.id.submit_homework)
        TextView submitHomework;
        @BindView(R.id.iv_teacher_icon)
        ImageView ivTeacherIcon;
        @BindView(R.id.tv_teacher_name)
        TextView tvTeacherName;
        @BindView(R.id.relative_layout)
        RelativeLayout relativeLayout;
        @BindView(R.id.close)
        TextView tvClose;

        /**
         * The close, delete, open and remaining-time views are hidden once per inflated row, and
         * getView never shows them again.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            tvClose.setVisibility(View.GONE);
            delect.setVisibility(View.GONE);
            open.setVisibility(View.GONE);
            surplusTime.setVisibility(View.GONE);
        }
    }

    private int posi;
    private String datad;

    public OpenCloseItem openCloseItem;


    /**
     * Callback shape taking a position, a flag and a string; any implementation is assigned
     * through the public openCloseItem field.
     */
    public interface OpenCloseItem {
        void openClose(int postion, boolean flag, String s);
    }


}
