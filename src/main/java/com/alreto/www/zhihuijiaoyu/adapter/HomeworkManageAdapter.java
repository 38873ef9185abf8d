/*
 * Fills the list rows of a course's homework assignments and turns row clicks into new screens or
 * server requests. getView binds one assignment per row and chooses its buttons from the viewer's
 * role and ownership: a role-1 viewer gets a submit or "my homework" button, while the
 * assignment's own teacher gets delete plus either open (extend the deadline) or close. Open shows
 * a date picker (shoeChooseDate) whose choice extendDate sends, while close and delete pass
 * through a confirm dialog (showDialog) to changeStatus. After a successful request the adapter
 * reports back through the OpenCloseItem listener, using the row index saved in posi at click
 * time, so the listener must be registered with openClose first.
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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.Gson;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2007;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkManageAdapter extends MBaseAdapter<Entity2007.DataBean.TeacherCourseJobListBean> {

    private int id;
    private String TAG=getClass().getSimpleName();
    private int lastDay;
    private String datad;
    private Context context;
    /**
     * Row index of the most recent open, close or delete click; the network callbacks read this
     * field when they finish instead of capturing an index of their own.
     */
    private int posi;
    /**
     * Receives the outcome of successful requests and is set through openClose; it is called
     * without a null check, so it must be set before any extend, close or delete request succeeds.
     */
    public OpenCloseItem openCloseItem;
    /**
     * Read once when the adapter is built, so MyApp's logged-in user must already be loaded. Role
     * 1 sees the submit button, and the open, close and delete click handlers act only for role 2.
     */
    private int roleType= MyApp.getEntity1203().getData().getUser().getRoleType();

    public HomeworkManageAdapter(Context context,boolean ifTeacher) {
        super(context);
        this.context=context;
    }

    public void setCourseId(int id){
        this.id=id;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder=null;
        // Only freshly inflated rows get a holder and AutoUtils scaling; a recycled row already
        // carries both, and its holder comes back from the tag.
        if(view==null){
            view=inflater.inflate(R.layout.list_homeworkmanage_detailfirst,viewGroup,false);
            viewHolder=new ViewHolder(view);
            view.setTag(viewHolder);
            AutoUtils.autoSize(view);
        }else {
            viewHolder=(ViewHolder)view.getTag();
        }
        final Entity2007.DataBean.TeacherCourseJobListBean item=getItem(i);
        viewHolder.courseName.setText(item.getTitle());
         viewHolder.homeworkDetail.setText(item.getContent());

        //教师头像，无头像时显示默认图标
        if (!TextUtils.isEmpty(item.getTeacher().getPhotoUrl()))
            Glide.with(context).load(item.getTeacher().getPhotoUrl()).error(R.drawable.person_icon).transform(new CircleTransform(context)).into(viewHolder.ivTeacherIcon);
            else
            Glide.with(context).load(R.drawable.person_icon).transform(new CircleTransform(context)).into(viewHolder.ivTeacherIcon);
        // A new photo adapter on every bind, so a recycled row's grid shows only this assignment's
        // resources.
        ExamPhotoAdapter examPhotoAdapter = new ExamPhotoAdapter(context);
        viewHolder.gridview.setAdapter(examPhotoAdapter);
        examPhotoAdapter.addAll(item.getUserResourceList());
        viewHolder.tvTeacherName.setText(item.getTeacher().getName());
        // Rows are recycled, so each branch sets the visibility and listener of the buttons it
        // uses; the VISIBLE here restores a submit button that an earlier item on the same row may
        // have hidden.
        if (roleType==1){
            viewHolder.close.setVisibility(View.GONE);
            viewHolder.open.setVisibility(View.GONE);
            viewHolder.delect.setVisibility(View.GONE);
            viewHolder.submitHomework.setVisibility(View.VISIBLE);
            // Status 2 is shown as closed. A closed assignment only lets the viewer see their own
            // submission, and the button is hidden if they never submitted.
            if (item.getStatus()==2){
                viewHolder.surplusTime.setText("已关闭");
                if (item.isSelfSubmit()) {
                    viewHolder.submitHomework.setText("我的作业");
                    viewHolder.submitHomework.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            context.startActivity(new Intent(context, CheckHomeworkActivity.class)
                                    .putExtra("isMine", true)
                                    .putExtra("teacherCourseJobId", item.getId())
                                    .putExtra("poi", i)
                                    .putExtra("kaoshi", 1));
                        }
                    });
                }else
                    viewHolder.submitHomework.setVisibility(View.GONE);
            }else {
                // An open assignment shows its remaining time; the button either shows the
                // viewer's submission or opens SubmitHomeworkActivity with the assignment id and
                // row index.
                viewHolder.surplusTime.setText(item.getLastHour());
                //填充剩余时间
                if (item.isSelfSubmit()){     //判断是否已经提交作业
                    viewHolder.submitHomework.setText("我的作业");
                    viewHolder.submitHomework.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            context.startActivity(new Intent(context, CheckHomeworkActivity.class)
                                    .putExtra("isMine", true)
                                    .putExtra("teacherCourseJobId", item.getId())
                                    .putExtra("poi", i)
                                    .putExtra("kaoshi", 1));
                        }
                    });
                }else {
                    viewHolder.submitHomework.setText("交作业");
                    viewHolder.submitHomework.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            context.startActivity(new Intent(context, SubmitHomeworkActivity.class).putExtra("id", item.getId())
                                    .putExtra("poi",i));
                        }
                    });
                }
            }

        }else {
            // For any role other than 1, the controls depend on whether the logged-in user is this
            // assignment's teacher, compared by user id.
            viewHolder.submitHomework.setVisibility(View.GONE);
            if (MyApp.getEntity1203().getData().getUser().getId()==item.getTeacher().getId()){
                viewHolder.delect.setVisibility(View.VISIBLE);
                // The owner of a closed assignment sees open, and the owner of an open one sees
                // close; delete shows in both cases.
                if (item.getStatus()==2){
                    viewHolder.surplusTime.setText("已关闭");
                    viewHolder.open.setVisibility(View.VISIBLE);
                    viewHolder.close.setVisibility(View.GONE);
                }else {
                    viewHolder.open.setVisibility(View.GONE);
                    viewHolder.close.setVisibility(View.VISIBLE);
                    viewHolder.surplusTime.setText(item.getLastHour());

                }


            }else {

                // Other teachers' assignments get no controls, only the closed text or the
                // remaining time.
                viewHolder.close.setVisibility(View.GONE);
                viewHolder.open.setVisibility(View.GONE);
                viewHolder.delect.setVisibility(View.GONE);
                if (item.getStatus()==2) {
                    viewHolder.surplusTime.setText("已关闭");
                }else {
                    viewHolder.surplusTime.setText(item.getLastHour());
                }
            }
        }


        // For example, a submit count of 3 shows as "3人已交" (three people submitted).
        viewHolder.studentNums.setText(item.getSubmitCount() + "人已交");
        viewHolder.homeworkDate.setText(item.getStartDate());

        new ArrayList<>();
        // Check works for every role and opens CheckHomeworkActivity with the assignment and
        // course ids but without the isMine flag.
        viewHolder.check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context,CheckHomeworkActivity.class)
                        .putExtra("teacherCourseJobId",item.getId())
                        .putExtra("courseId",item.getCourseId()));
            }
        });
        // Copied into a final local so the anonymous listener can hand this row's open button to
        // the date picker.
        final ViewHolder finalViewHolder = viewHolder;
        viewHolder.open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(roleType==2) {
                    Toast.makeText(context,"请您选择延期日期！",Toast.LENGTH_SHORT).show();
                    // Saved before the picker opens because extendDate's callback reports posi,
                    // not its own index.
                    posi=i;
                    shoeChooseDate(finalViewHolder.open,item);

                }
            }
        });
        viewHolder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(roleType==2) {
                    posi=i;
                    showDialog(2,item,i);


                }
            }
        });
        viewHolder.delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(roleType==2) {
                    posi=i;
                    showDialog(-1,item,i);

                }
            }
        });
        // Tapping the title opens the course detail page for this assignment's course and group.
        viewHolder.courseName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, CloudClassDetialActivity.class)
                        .putExtra("id",item.getCourse().getId())
                        .putExtra("title",item.getCourse().getName())
                        .putExtra("isAdd",1)
                        .putExtra("groupId",item.getGroupId()));
            }
        });

        return view;
    }

    /**
     * Formats in the device's default time zone; shoeChooseDate relies on the first ten characters
     * being the yyyy-MM-dd part.
     */
    private String getTime(Date date){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }


    //选择延期的日期
    private void shoeChooseDate(TextView open, final Entity2007.DataBean.TeacherCourseJobListBean item) {
        // The picker starts at the current time. Calendar months are zero-based, so the month
        // arguments 0 and 11 below mean the first and last month of those boundary years.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(2013, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 28);
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                // The pattern "yyyy-MM-dd HH:mm:ss" has 19 characters, and substring(0,10) keeps
                // only "yyyy-MM-dd", so the hour and minute picked are not sent.
                datad=getTime(date).substring(0,10);
                LogUtil.e(TAG,"时间："+datad);
                extendDate(datad,item);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setContentSize(20)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                .build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }


    //延期接口
    private void extendDate(final String datad, final Entity2007.DataBean.TeacherCourseJobListBean item) {

        // The loading dialog is dismissed in both the response and the error path, so every
        // request closes it.
        final CustomProgress dialog = DialogUtils.getLoadingDialog(context, "正在请求网络...", false);
        JSONObject jsonObjects=new JSONObject();
        try{

            // JSONObject.put throws only for a null key or a non-finite number, and neither can
            // occur with these literal keys and values.
            jsonObjects.put("endDate",datad);
            jsonObjects.put("teacherCourseJobId",item.getId());
        }catch (JSONException e){
            e.printStackTrace();
    }
        // Sends the new end date for this assignment under request code 2515.
        MyHttpUtils.doNetWork("2515", jsonObjects, new AESdecodeCallBack() {

             @Override
             public void onResponse(String response, int id) {
                 super.onResponse(response, id);
                 Gson gson = new Gson();
                 // Dismissed before parsing, so the spinner closes even if the response cannot be
                 // parsed.
                 dialog.dismiss();
                 LogUtil.e(TAG,""+response.toString());
                 Entity2505 entity2505 = gson.fromJson(response, Entity2505.class);
                 // Code -1 shows the server's message and code 0 counts as success; any other code
                 // only closes the dialog.
                 if (entity2505.getCode()==-1)
                     Toast.makeText(context,entity2505.getMessage(),Toast.LENGTH_SHORT).show();
                 else {
                     if (entity2505.getCode()==0) {
                         Toast.makeText(context,"延期提交成功！",Toast.LENGTH_SHORT).show();
                         // Reports the saved row with isDelect false and the new date string.
                         // Unlike changeStatus, no notifyDataSetChanged follows here, so the
                         // listener is left to refresh the list.
                         openCloseItem.openClose(posi,false,datad);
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
     * Maps the status to its confirmation text: 2 means close and -1 means delete, and any other
     * value leaves the message null. The same status is passed unchanged to changeStatus when the
     * user confirms; the empty negative handler relies on AlertDialog dismissing itself when a
     * button is pressed.
     */
    private void showDialog(final int status, final Entity2007.DataBean.TeacherCourseJobListBean item, final int position) {
        String massage=null;
        if (status==2)
            massage="确定要关闭作业吗？";
        else if (status==-1)
            massage="确定要删除作业吗？";
        new AlertDialog.Builder(context).setTitle("提示").setMessage(massage).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                changeStatus(status,item,position);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }).show();
    }

    /**
     * Sends the new status under request code 2514. On code 0, status -1 reports a delete
     * (isDelect true) and status 2 reports a close (isDelect false, no date). notifyDataSetChanged
     * then redraws the rows after the listener has updated the data.
     */
    private void changeStatus(final int status, Entity2007.DataBean.TeacherCourseJobListBean item, final int position) {
        //修改老师布置的作业状态
        final CustomProgress dialog = DialogUtils.getLoadingDialog(context, "正在请求网络...", false);
        JSONObject jsonObjects=new JSONObject();
        try{
            jsonObjects.put("status",status);
            jsonObjects.put("teacherCourseJobId",item.getId());
        }catch (JSONException e){
            e.printStackTrace();
        }

        MyHttpUtils.doNetWork("2514", jsonObjects, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                Gson gson = new Gson();
                dialog.dismiss();
                LogUtil.e(TAG," 更新老师布置的作业状态Sucess:"+response.toString());
                Entity2505 entity2505 = gson.fromJson(response, Entity2505.class);
                if (entity2505.getCode()==-1)
                    Toast.makeText(context,entity2505.getMessage(),Toast.LENGTH_SHORT).show();
                else if (entity2505.getCode()==0){
                    if (status==-1) {
                        LogUtil.e("25141");
                        openCloseItem.openClose(posi,true,null);
                        notifyDataSetChanged();
                    }
                    else if (status==2){
                        LogUtil.e("251421");
                        // A close resets lastDay to zero along with reporting the row.
                        lastDay=0;
                        openCloseItem.openClose(posi,false,null);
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

    public void openClose( OpenCloseItem openCloseItem){
        this.openCloseItem=openCloseItem;
    }
    /**
     * position is the saved row index, isDelect is true only after a delete, and datas carries the
     * new end date after an extension and is null otherwise.
     */
    public interface OpenCloseItem{
        void openClose(int position,boolean isDelect,String datas);
    }
    /**
     * Its fields are filled by the generated binding class, which ButterKnife.bind creates in the
     * constructor.
     */
    static class ViewHolder {
        @BindView(R.id.gridview)
        MGridView gridview;
        @BindView(R.id.iv_teacher_icon)
        ImageView ivTeacherIcon;
        @BindView(R.id.tv_teacher_name)
        TextView tvTeacherName;
        @BindView(R.id.course_name)
        TextView courseName;
        @BindView(R.id.homework_date)
        TextView homeworkDate;
        @BindView(R.id.surplus_time)
        TextView surplusTime;
        @BindView(R.id.homework_detail)
        TextView homeworkDetail;
        @BindView(R.id.student_nums)
        TextView studentNums;
        @BindView(R.id.check)
        TextView check;
        @BindView(R.id.open)
        TextView open;
        @BindView(R.id.close)
        TextView close;
        @BindView(R.id.delect)
        TextView delect;
        @BindView(R.id.submit_homework)
        TextView submitHomework;
        @BindView(R.id.relative_layout)
        RelativeLayout relativeLayout;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
