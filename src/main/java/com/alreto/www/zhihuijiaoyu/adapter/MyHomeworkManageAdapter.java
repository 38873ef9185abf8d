/*
 * Fills each row of a homework list from a TeacherCourseJobListBean and lets the viewer act on it.
 * getView chooses which buttons show from the logged-in user's role type, whether that user is the
 * item's teacher and whether the item's status is 2 (closed). It then wires clicks that open other
 * screens. Close and delete go through showDialog to changeStatus, and the open button goes
 * through shoeChooseDate to extendDate. Both send a JSON request through MyHttpUtils.doNetWork
 * and, on code 0, report back through the OpenCloseItem listener with the row index kept in posi.
 * That listener must be set with openClose before any of these requests succeeds.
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
import com.alreto.www.zhihuijiaoyu.entity.Entity2014;
import com.alreto.www.zhihuijiaoyu.entity.Entity2505;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.CheckHomeworkActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.SubmitHomeworkActivity;
import com.alreto.www.zhihuijiaoyu.module.school.CloudClassDetialActivity;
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

public class MyHomeworkManageAdapter extends MBaseAdapter<Entity2014.DataBean.TeacherCourseJobListBean> {
    /**
     * Log tag; it is the runtime simple class name, so a subclass would log under its own name.
     */
    private String TAG = getClass().getSimpleName();
    private Context context;
    private List<Entity2014.DataBean.TeacherCourseJobListBean> list;
    /**
     * Read once in the constructor, so a later change of role is not seen. Value 1 selects the
     * submit-button layout in getView, and only value 2 lets the open, close and delete clicks
     * act.
     */
    private int roleType;
    /**
     * Last date chosen in the picker, cut to its first ten characters (yyyy-MM-dd).
     */
    private String datad;
    /**
     * Row index of the most recent open, close or delete click. The network callbacks pass this
     * field to the listener rather than their own position argument, so it reports whichever row
     * was clicked last.
     */
    private int posi;
    /**
     * Parsed from the bound item on every getView and set to 0 after a successful close.
     */
    private int lastDay;
    private int id;

    public MyHomeworkManageAdapter(Context context) {
        super(context);
        this.context = context;
        // Assumes the login data held by MyApp is already loaded when the adapter is built.
        roleType = MyApp.getEntity1203().getData().getUser().getRoleType();
    }
public void setCourseId(int id) {
    this.id=id;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A fresh row is inflated, given a holder and scaled only once; recycled rows reuse the
        // holder stored in the tag and are already scaled.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_homeworkmanage_list_item, parent, false);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);

            AutoUtils.autoSize(convertView);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listeners below can capture the item bound to this row.
        final Entity2014.DataBean.TeacherCourseJobListBean item = getItem(position);
        // Integer.parseInt throws NumberFormatException if getLastDay is null or not whole-number
        // text, so rendering this row fails.
        lastDay = Integer.parseInt(item.getLastDay());
        holder.courseName.setText(item.getTitle());

        holder.homeworkDetail.setText(item.getContent());
        // A non-empty photo URL is loaded with person_icon as the error fallback. An empty URL
        // loads person_icon directly. Both paths are cropped by CircleTransform.
        if (!TextUtils.isEmpty(item.getTeacher().getPhotoUrl())) {
            Glide.with(context).load(item.getTeacher().getPhotoUrl()).error(R.drawable.person_icon).transform(new CircleTransform(context)).into(holder.ivTeacherIcon);
        } else {
            Glide.with(context).load(R.drawable.person_icon).transform(new CircleTransform(context)).into(holder.ivTeacherIcon);

        }
        holder.tvTeacherName.setText(item.getTeacher().getName());
        // Overwrites the title set a few lines above, so the row shows the course name.
        holder.courseName.setText(item.getCourse().getName());
        // Appends the submitted-count suffix, so a count of 5 shows as "5人已交".
        holder.studentNums.setText(item.getSubmitCount() + "人已交");
        holder.homeworkDate.setText(item.getStartDate());
        // Role type 1 gets no close, open or delete buttons, only the submit button. Every toggled
        // view has its visibility set here because a recycled row may carry another branch's
        // state.
        if (roleType == 1) {
            holder.tvClose.setVisibility(View.GONE);
            holder.open.setVisibility(View.GONE);
            holder.delect.setVisibility(View.GONE);
            // Made visible before the status checks, since a recycled row may have hidden it at
            // the GONE branches below.
            holder.submitHomework.setVisibility(View.VISIBLE);

            // Status 2 shows the closed label. A user who already submitted can still open their
            // own work in CheckHomeworkActivity ("isMine" true, "kaoshi" 0); otherwise the button
            // is hidden.
            if (item.getStatus() == 2) {

                holder.surplusTime.setText("已关闭");
                if (item.isSelfSubmit()) {
                    holder.submitHomework.setText("我的作业");

                    holder.submitHomework.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            context.startActivity(new Intent(context, CheckHomeworkActivity.class).putExtra("isMine", true).putExtra("teacherCourseJobId", item.getId())
                            .putExtra("poi",position).putExtra("kaoshi",0));
                        }
                    });

                } else {
                    holder.submitHomework.setVisibility(View.GONE);
                }
            } else {
                // For an open item the remaining time from getLastHour is shown. A user who
                // submitted gets "我的作业" leading to their own work; one who has not gets "交作业",
                // which opens SubmitHomeworkActivity with the job id and row position.
                holder.surplusTime.setText(item.getLastHour());
                if (item.isSelfSubmit()) {
                    holder.submitHomework.setText("我的作业");

                    holder.submitHomework.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            context.startActivity(new Intent(context, CheckHomeworkActivity.class).putExtra("isMine", true).putExtra("teacherCourseJobId", item.getId())
                            .putExtra("poi",position).putExtra("kaoshi",0));
                        }
                    });
                } else {
                    holder.submitHomework.setText("交作业");

                    holder.submitHomework.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            context.startActivity(new Intent(context, SubmitHomeworkActivity.class).putExtra("id", item.getId()).putExtra("poi",position));
                        }
                    });
                }
            }
        } else {
            // Other role types never submit. The management buttons appear only when the logged-in
            // user's id equals the item teacher's id.
            holder.submitHomework.setVisibility(View.GONE);
            if (MyApp.getEntity1203().getData().getUser().getId() == item.getTeacher().getId())//是老师
            {
                // The teacher can always delete. A closed item (status 2) offers open in place of
                // close, and an open one offers close and shows its remaining time.
                holder.delect.setVisibility(View.VISIBLE);

                if (item.getStatus() == 2) {
                    holder.surplusTime.setText("已关闭");
                    holder.open.setVisibility(View.VISIBLE);
                    holder.tvClose.setVisibility(View.GONE);
                } else {
                    holder.open.setVisibility(View.GONE);
                    holder.tvClose.setVisibility(View.VISIBLE);
                    holder.surplusTime.setText(item.getLastHour());
                }

            } else {
                // A non-owner sees no management buttons, only the closed label or the remaining
                // time.
                holder.tvClose.setVisibility(View.GONE);
                holder.open.setVisibility(View.GONE);
                holder.delect.setVisibility(View.GONE);
                if (item.getStatus() == 2) {
                    holder.surplusTime.setText("已关闭");
                } else {
                    holder.surplusTime.setText(item.getLastHour());
                }

            }
        }
        // A new photo adapter is created on every bind, so the grid never keeps resources from the
        // item a recycled row showed before.
        MyHomeWorkPhotoAdapter adapter = new MyHomeWorkPhotoAdapter(context);

        holder.gridview.setAdapter(adapter);
        adapter.addAll(item.getUserResourceList());
        // Opens CheckHomeworkActivity for everyone, passing course id, job id and type "work",
        // without the "isMine" flag used above.
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 context.startActivity(new Intent(context, CheckHomeworkActivity.class).putExtra("courseId",item.getCourse().getId()).putExtra("teacherCourseJobId",item.getId()).putExtra("type","work"));
            }
        });
        // Opens the course detail screen; the teacher flag comes from MyApp.isTeacher, not from
        // roleType.
        holder.courseName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isTeacher = false;
                if (MyApp.isTeacher()) {
                    isTeacher = true;
                }
                context.startActivity(new Intent(context, CloudClassDetialActivity.class).putExtra("id", item.getCourse().getId()).putExtra("title", item.getCourse().getName()).putExtra("ifTeacher", isTeacher).putExtra("isAdd", 1).putExtra("groupId", item.getGroupId()));

            }
        });
        // Final copy of the holder for the listener. It points at this row's holder even after the
        // row is rebound.
        final ViewHolder finalHolder = holder;
        holder.open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only role type 2 acts; for other roles the click does nothing.
                if(roleType==2) {
                    Toast.makeText(context, "请您选择延期日期！", Toast.LENGTH_SHORT).show();
                    posi = position;
                    // Records the row first, because the picker and the extendDate callback report
                    // posi rather than this position.
                    shoeChooseDate(finalHolder.open, item);
                }
            }
        });
        holder.tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(roleType==2) {
                    posi = position;
                    // Status 2 is the close code and is sent unchanged to the server by
                    // changeStatus.
                    showDialog(2, item, position);
                }
            }
        });
        holder.delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(roleType==2) {
                    posi = position;
                    // Status -1 is the delete code; changeStatus treats -1 as delete and 2 as
                    // close.
                    showDialog(-1, item, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Asks for confirmation before changing the item; only the positive button calls changeStatus,
     * and the negative button just dismisses. A status other than 2 or -1 leaves the message null.
     */
    private void showDialog(final int status, final Entity2014.DataBean.TeacherCourseJobListBean item, final int position) {
        String str = null;
        if (status == 2) {
            //关闭作业
            str = "确定要关闭作业吗？";
        } else if (status == -1) {
            //删除作业
            str = "确定要删除作业吗？";
        }
        new AlertDialog.Builder(context).setTitle("提示").setMessage(str).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                changeStatus(status, item, position);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }


    /**
     * The constructor binds the annotated fields from the row view through ButterKnife, which
     * fills them via the matching _ViewBinding class.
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
        /**
         * Bound from R.id.close although the field is named tvClose.
         */
        @BindView(R.id.close)
        TextView tvClose;
        @BindView(R.id.relative_layout)
        RelativeLayout relativeLayout;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Sends the status and job id as JSON under request "2514". The loading dialog is dismissed on
     * response or error. A code -1 reply shows the server message, a code 0 reply notifies the
     * listener, and any other code is ignored.
     */
    private void changeStatus(final int status, final Entity2014.DataBean.TeacherCourseJobListBean item, final int position) {
        final CustomProgress dialog = DialogUtils.getLoadingDialog(context, "正在请求网络...", false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
            jsonObject.put("teacherCourseJobId", item.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2514", jsonObject, new AESdecodeCallBack() {

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                LogUtil.e(TAG, " 更新老师布置的作业状态Sucess:" + response.toString());
                // Gson parses the raw response string into Entity2505, whose code field picks the
                // branch.
                Entity2505 entity2505 = new Gson().fromJson(response, Entity2505.class);
                if (entity2505.getCode() == -1) {
                    Toast.makeText(context, entity2505.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (entity2505.getCode() == 0) {
                    if (status == -1) {
                        // 删除作业成功
                        LogUtil.e("25141");
                        // Delete succeeded: the listener gets isDelete true and no date, for row
                        // posi.
                        openCloseItem.openClose(posi, true, null);
                    } else if (status == 2) {
                        //关闭作业成功
                        LogUtil.e("251421");
                        // Close succeeded: lastDay is zeroed and the listener gets isDelete false
                        // with a null date.
                        lastDay=0;
                        openCloseItem.openClose(posi, false, null);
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
     * Shows a date-time picker preset to now and limited to a fixed range; Calendar months are
     * zero-based, so 0 and 11 are January and December. Only the day part of the choice reaches
     * extendDate.
     */
    private void shoeChooseDate(final TextView open, final Entity2014.DataBean.TeacherCourseJobListBean item) {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2013, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 28);

        TimePickerView pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                datad = getTime(date).substring(0, 10);
                LogUtil.e(TAG, "时间：" + datad);
                extendDate(datad, item);
            }

        })
                .setDate(selectedDate) //默认选中当前时间
                .setRangDate(startDate, endDate) //设置可选日期范围
                .setContentSize(20)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                .build();
        // Sets the preselected time to the current moment again after build.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();

    }

    /**
     * Formats to day and hour using the default locale and time zone; a new formatter is built per
     * call.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH");
        return format.format(date);
    }

    /**
     * Sends the new end date and job id as JSON under request "2515". On code 0 it confirms with a
     * toast and gives the listener the date string so the host can update row posi. Code -1 shows
     * the server message, and an error only dismisses the loading dialog.
     */
    private void extendDate(final String endDate, final Entity2014.DataBean.TeacherCourseJobListBean item) {
        final CustomProgress dialog = DialogUtils.getLoadingDialog(context, "正在请求网络...", false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("endDate", endDate);
            jsonObject.put("teacherCourseJobId", item.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2515", jsonObject, new AESdecodeCallBack() {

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
                        openCloseItem.openClose(posi, false, endDate);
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
     * Callback for row changes: isDelete true with a null date after a delete, false with a null
     * date after a close, false with the chosen date after an extension.
     */
    public interface OpenCloseItem {
        public void openClose(int posi, boolean isDelete, String date);
    }
    /**
     * Null until openClose is called; the success branches call it without a null check.
     */
    public OpenCloseItem openCloseItem;

    public void openClose(OpenCloseItem openCloseItem) {
        this.openCloseItem = openCloseItem;
    }
}
