/*
 * Fills one list row per exam of a course, and decides which controls each row offers from the
 * user's role, the exam's status and who set the exam. getView binds the text, the teacher avatar
 * and a nested photo grid, then sets the buttons' visibility and attaches click handlers. Most
 * handlers start another screen. Close and delete go through showDialog and then changeStatus, and
 * extending goes through shoeChooseDate and then extendDate; all three send requests to the
 * server. Their callbacks report the clicked row through posi and openCloseItem, so openClose must
 * be called to set the listener before any of those requests succeeds.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2505;
import com.alreto.www.zhihuijiaoyu.entity.Entity2511;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.CheckHomeworkActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.SubmitHomeworkActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.CenterClassDetailActivity;
import com.alreto.www.zhihuijiaoyu.utils.CircleTransform;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;
import com.alreto.www.zhihuijiaoyu.view.MGridView;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通和每个作业的情况，而更新UI
 */
public class BindExamManageAdapter extends MBaseAdapter<Entity2511.DataBean.TeacherCourseJobListBean> {
    private String TAG = getClass().getSimpleName();
    /**
     * Receives the outcome of close, delete and extend requests. It is set only through openClose,
     * and the success callbacks call it without a null check.
     */
    public OpenCloseItem openCloseItem;
    private List<Entity2511.DataBean.TeacherCourseJobListBean> list;
    private int id;
    /**
     * Overwritten from each row as it is bound, so it holds the value of whichever row was drawn
     * last. A successful close resets it to 0.
     */
    private int lastDay;
    /**
     * Read once, when the adapter is built, from the logged-in user's data, so that data must
     * already be loaded. Value 1 selects the submit-button layout, and the open, close and delete
     * handlers act only when it is 2.
     */
    private int roleType = MyApp.getEntity1203().getData().getUser().getRoleType();
    /**
     * Position of the row whose open, close or delete button was tapped last. The network
     * callbacks report this value rather than their own position argument, so it must still name
     * that row when the response arrives.
     */
    private int posi;
    /**
     * Last extension time picked, already formatted for the server.
     */
    private String datad;
    private Context context;

    public BindExamManageAdapter(Context v) {
        super(v);
        this.context = v;
    }

    public void setCourseId(int id) {
        this.id = id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A view is inflated and its holder built only when the list has no view to recycle.
        // Otherwise the holder comes back from the tag, which saves repeating the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_homeworkmanage_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            // Scales the new row's sizes once, at creation; recycled rows keep that scaling.
            AutoUtils.autoSize(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Entity2511.DataBean.TeacherCourseJobListBean item = getItem(position);
        // parseInt throws NumberFormatException if the last-day text is not a plain integer.
        lastDay = Integer.parseInt(item.getLastDay());
        // The title is only a fallback: a non-empty class name below replaces it in the same
        // field.
        viewHolder.courseName.setText(item.getTitle());
        viewHolder.homeworkDetail.setText(item.getContent());
        viewHolder.tvTeacherName.setText(item.getTeacher().getName());
        // A non-empty photo URL is loaded with person_icon as the error image. Otherwise
        // person_icon is loaded directly. Both paths are cropped to a circle.
        if (!TextUtils.isEmpty(item.getTeacher().getPhotoUrl())) {
            Glide.with(context)
                    .load(item.getTeacher().getPhotoUrl())
                    .error(R.drawable.person_icon)
                    .transform(new CircleTransform(context))
                    .into(viewHolder.ivTeacherIcon);
        } else {
            Glide.with(context)
                    .load(R.drawable.person_icon)
                    .transform(new CircleTransform(context))
                    .into(viewHolder.ivTeacherIcon);
        }
        // A new photo adapter is made on every bind, so a recycled row never shows the previous
        // exam's photos.
        ExamMangerPhotoAdapter adapter = new ExamMangerPhotoAdapter(context);
        viewHolder.gridview.setAdapter(adapter);
        adapter.addAll(item.getUserResourceList());
        if (!TextUtils.isEmpty(item.getSchoolClass().getName())) {
            viewHolder.courseName.setText(item.getSchoolClass().getName());
        }
        // An empty start date leaves the field as it was, so a recycled row can still show the
        // previous exam's date.
        if (!TextUtils.isEmpty(item.getStartDate())) {
            viewHolder.homeworkDate.setText(item.getStartDate());
        }
        // Appends the suffix to the count, so a count of 3 reads "3人已交".
        viewHolder.studentNums.setText(item.getSubmitCount() + "人已交");
        // Role 1 never sees close, open or delete. Its submit button is either relabelled, given a
        // handler for this exam, or hidden.
        if (roleType == 1) {
            viewHolder.tvClose.setVisibility(View.GONE);
            viewHolder.open.setVisibility(View.GONE);
            viewHolder.delect.setVisibility(View.GONE);
            viewHolder.submitHomework.setVisibility(View.VISIBLE);
            // Status 2 is the closed state. A closed exam shows the closed label instead of the
            // remaining time.
            if (item.getStatus() == 2) {
                viewHolder.surplusTime.setText("已关闭");
                // The user already submitted, so the button opens their own paper in exam mode
                // (kaoshi 1).
                if (item.isSelfSubmit()) {
                    viewHolder.submitHomework.setText("我的试卷");
                    viewHolder.submitHomework.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.startActivity(new Intent(context, CheckHomeworkActivity.class)
                                    .putExtra("isMine", true)
                                    .putExtra("teacherCourseJobId", item.getId())
                                    .putExtra("poi",position)
                                    .putExtra("kaoshi",1)
                            );
                        }
                    });

                } else {
                    // The exam is closed and nothing was submitted, so there is nothing to open.
                    viewHolder.submitHomework.setVisibility(View.GONE);
                }
            } else {
                viewHolder.surplusTime.setText(item.getLastHour());
                if (item.isSelfSubmit()) {
                    viewHolder.submitHomework.setText("我的试卷");
                    viewHolder.submitHomework.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.startActivity(new Intent(context, CheckHomeworkActivity.class)
                                    .putExtra("isMine", true)
                                    .putExtra("teacherCourseJobId", item.getId())
                                    .putExtra("poi",position)
                                    .putExtra("kaoshi",1)
                            );

                        }
                    });

                } else {
                    // The exam is still open and not yet submitted, so the button starts the
                    // submit screen with this exam's id and row position.
                    viewHolder.submitHomework.setText("交试卷");
                    viewHolder.submitHomework.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.startActivity(new Intent(context, SubmitHomeworkActivity.class)
                                    .putExtra("id", item.getId())
                                    .putExtra("poi", position)
                            );
                        }
                    });
                }
            }
        } else {
            // Only role 1 ever sees the submit button.
            viewHolder.submitHomework.setVisibility(View.GONE);
            // Delete, open and close are offered only to the teacher who set this exam, found by
            // matching the logged-in user's id with the item's teacher id.
            if (MyApp.getEntity1203().getData().getUser().getId() == item.getTeacher().getId()) {//是否是自己布置的作业
                viewHolder.delect.setVisibility(View.VISIBLE);
                if (item.getStatus() == 2) {
                    viewHolder.surplusTime.setText("已关闭");
                    // A closed exam offers open (extend) and hides close. An open exam does the
                    // reverse and shows the remaining time.
                    viewHolder.open.setVisibility(View.VISIBLE);
                    viewHolder.tvClose.setVisibility(View.GONE);
                } else {
                    viewHolder.open.setVisibility(View.GONE);
                    viewHolder.tvClose.setVisibility(View.VISIBLE);
                    viewHolder.surplusTime.setText(item.getLastHour());
                }
            } else {
                // Another teacher's exam shows only its status text, with no management buttons.
                viewHolder.tvClose.setVisibility(View.GONE);
                viewHolder.open.setVisibility(View.GONE);
                viewHolder.delect.setVisibility(View.GONE);
                if (item.getStatus() == 2) {
                    viewHolder.surplusTime.setText("已关闭");
                } else {
                    viewHolder.surplusTime.setText(item.getLastHour());
                }
            }
        }
        // The check button is wired for every role and opens the class's results in exam mode.
        viewHolder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.e("kaoshi1",""+item.getSchoolClass().getId());
                context.startActivity(new Intent(context, CheckHomeworkActivity.class)
                        .putExtra("classId", item.getSchoolClass().getId())
                        .putExtra("kaoshi",1)
                        .putExtra("teacherCourseJobId", item.getId())
                        .putExtra("type", "work")
                );

            }
        });
        viewHolder.courseName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ifMaster is true only when the app reports the user as a teacher.
                boolean ifMaster = false;
                if (MyApp.isTeacher()) {
                    ifMaster = true;
                }
                if (ifMaster) {
                    // With no group id cached on the item, it is fetched first through request
                    // 2912 using the class id, and the screen opens only after the reply.
                    if (TextUtils.isEmpty(item.getGroupId())) {
                        // ifMaster is reassigned above, so the inner callback needs this final
                        // copy.
                        final boolean finalIfMaster = ifMaster;
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("classId", item.getSchoolClass().getId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        MyHttpUtils.doNetWork("2912", jsonObject, new AESdecodeCallBack(){
                           private int code;

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                super.onError(call, e, id);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                super.onResponse(response, id);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    code = jsonObject.optInt("code");
                                    // Code -1 shows the server's message. Any other code is
                                    // handled as success and reads groupId from the data object.
                                    if (code == -1){ //失败
                                        Toast.makeText(context, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                                    }else{ //需要传递过去
                                        // Caching the group id on the item means the next tap on
                                        // this row takes the direct branch without a request.
                                        item.setGroupId(jsonObject.optJSONObject("data").optString("groupId"));
                                        context.startActivity(new Intent(context, CenterClassDetailActivity.class)
                                                .putExtra("classId", item.getSchoolClass().getId())
                                                .putExtra("title", item.getSchoolClass().getName())
                                                .putExtra("ifMaster", finalIfMaster)
                                                .putExtra("isAdd", 1)
                                                .putExtra("groupId", item.getGroupId())
                                        );
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }else {
                        context.startActivity(new Intent(context, CenterClassDetailActivity.class)
                                .putExtra("classId", item.getSchoolClass().getId())
                                .putExtra("title", item.getSchoolClass().getName())
                                .putExtra("ifMaster", ifMaster)
                                .putExtra("isAdd", 1)
                                .putExtra("groupId", item.getGroupId())

                        );
                    }

                } else {

                    // Non-teachers open the class screen directly with ifMaster false, passing
                    // whatever group id the item holds.
                    context.startActivity(new Intent(context, CenterClassDetailActivity.class)
                            .putExtra("classId", item.getSchoolClass().getId())
                            .putExtra("title", item.getSchoolClass().getName())
                            .putExtra("ifMaster", ifMaster)
                            .putExtra("isAdd", 1)
                            .putExtra("groupId", item.getGroupId())
                    );
                }
            }
        });
        final ViewHolder finalViewHolder = viewHolder;
        // Extending is for role 2 only. The row position is recorded before the picker opens so
        // the later response can name this row.
        viewHolder.open.setOnClickListener(new View.OnClickListener() {//开启 延期
            @Override
            public void onClick(View v) {
                if (roleType == 2) {
                    Toast.makeText(context, "请您选择延期日期！", Toast.LENGTH_SHORT).show();
                    posi = position;
                    shoeChooseDate(finalViewHolder.open, item);
                }
            }
        });
        // Closing asks for confirmation with status 2.
        viewHolder.tvClose.setOnClickListener(new View.OnClickListener() {//关闭
            @Override
            public void onClick(View v) {
               if(roleType==2){
                   posi = position;
                   showDialog(2, item, position);
               }
            }
        });
        // Deleting asks for confirmation with status -1, the same value that is sent to the
        // server.
        viewHolder.delect.setOnClickListener(new View.OnClickListener() {//删除作业
            @Override
            public void onClick(View v) {
                if(roleType==2){
                    posi= position;
                    showDialog(-1,item,position);
                }
            }
        });
        return convertView;
    }

    /**
     * 弹出对话框
     */
    private void showDialog(final int status, final Entity2511.DataBean.TeacherCourseJobListBean item, final int position) {
        String message = null;
        if (status == 2) {
            message = "确定要关闭该考试吗？";
        } else if (status == -1) {
            message = "确定要删除该考试吗？";
        }
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        changeStatus(status, item, position);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Sends the new status and the exam id as request 2514, and dismisses the loading dialog
     * whether the request returns or fails.
     */
    private void changeStatus(final int status, final Entity2511.DataBean.TeacherCourseJobListBean item, final int position) {
        final CustomProgress dialog = DialogUtils.getLoadingDialog(context, "正在请求网络...", false);
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);//-1删除作业
            json.put("teacherCourseJobId", item.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2514", json, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                LogUtil.e(TAG, " 更新老师布置的作业状态Sucess:" + response.toString());
                // Code -1 shows the server message and code 0 is success. Any other code only
                // dismisses the dialog.
                Entity2505 entity2505 = new Gson().fromJson(response, Entity2505.class);
                if (entity2505.getCode() == -1) {
                    Toast.makeText(context, entity2505.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (entity2505.getCode() == 0) {
                    // A delete reports the row with isClose true. A close reports it with isClose
                    // false and clears lastDay. Both then redraw the list.
                    if (status == -1) {
                        LogUtil.e("25141");
                        openCloseItem.openClose(posi, true, null);
                        notifyDataSetChanged();
                    } else if (status == 2) {
                        LogUtil.e("251421");
                        lastDay = 0;
                        openCloseItem.openClose(posi, false, null);
                        notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
            }
        });
    }

    /**
     * 选择延期的日期
     */
    private void shoeChooseDate(TextView open, final Entity2511.DataBean.TeacherCourseJobListBean item) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2013, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 28);
        TimePickerView timePickerView = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                datad = getTime(date);
                LogUtil.e(TAG, "时间：" + datad);
                extendDate(datad, item);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setContentSize(20)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                .build();
        // The picker opens at the current time.
        timePickerView.setDate(Calendar.getInstance());
        timePickerView.show();
    }

    /**
     * Formats in 24-hour form, so a time of 9:05 in the evening is written 21:05, followed by
     * seconds.
     */
    private String getTime(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(date);
    }

    //延期
    private void extendDate(final String datad, final Entity2511.DataBean.TeacherCourseJobListBean item) {
        final CustomProgress dialog = DialogUtils.getLoadingDialog(context, "正在请求网络...", false);
        JSONObject json = new JSONObject();
        try {
            json.put("endDate", datad);
            json.put("teacherCourseJobId", item.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2515", json, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                LogUtil.e(TAG, "" + response.toString());
                Entity2505 entity2505 = new Gson().fromJson(response, Entity2505.class);
                if (entity2505.getCode() == -1) {
                    Toast.makeText(context, entity2505.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    if (entity2505.getCode() == 0) {
                        Toast.makeText(context, "延期提交成功！", Toast.LENGTH_SHORT).show();
                        openCloseItem.openClose(posi, false, datad);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
            }
        });

    }

    /**
     * Must be called before any close, delete or extend can succeed, because the callbacks use
     * this listener directly.
     */
    public void openClose(OpenCloseItem openClose) {
        this.openCloseItem = openClose;
    }

    /**
     * id receives a list position (posi). isClose is true only after a delete, and time is
     * non-null only after an extension.
     */
    public interface OpenCloseItem {
        void openClose(int id, boolean isClose, String time);
    }

    /**
     * ButterKnife fills the annotated fields from the row view in the constructor. Each id must
     * exist in the row layout for that lookup to succeed.
     */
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
        @BindView(R.id.close)
        TextView tvClose;
        @BindView(R.id.relative_layout)
        RelativeLayout relativeLayout;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
