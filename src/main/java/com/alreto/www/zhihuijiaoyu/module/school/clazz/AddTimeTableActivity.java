/*
 * Batch-creates a class timetable: the user picks a start and end date with a day picker, six
 * session start and end times with an hour-minute picker, and a course title per weekday and
 * session in a list. The save action in the title bar checks only that both dates are filled, then
 * builds one nested JSON request from the adapter's rows and the text views and sends it through
 * MyHttpUtils. On a reply whose code is neither -1 nor 4 it sets result 10 and closes. The back
 * arrow and the system back key both go through the same confirm dialog before leaving.
 */
package com.alreto.www.zhihuijiaoyu.module.school.clazz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.AddTimeTableAdapter;
import com.alreto.www.zhihuijiaoyu.entity.AddTimeTableEntity;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.MListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddTimeTableActivity extends BaseActivity {

    /**
     * Used as the log tag when the raw server response is printed in upDataTimeTable.
     */
    private String TAG = getClass().getSimpleName();

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_begin_day)
    TextView tvBeginDay;
    @BindView(R.id.tv_end_day)
    TextView tvEndDay;
    @BindView(R.id.tv_uptime_morning)
    TextView tvUptimeMorning;
    @BindView(R.id.tv_downtime_morning)
    TextView tvDowntimeMorning;
    @BindView(R.id.tv_uptime_afternoon)
    TextView tvUptimeAfternoon;
    @BindView(R.id.tv_downtime_afternoon)
    TextView tvDowntimeAfternoon;
    @BindView(R.id.tv_uptime_night)
    TextView tvUptimeNight;
    @BindView(R.id.tv_downtime_night)
    TextView tvDowntimeNight;
    @BindView(R.id.listView)
    MListView listView;

    private AddTimeTableAdapter adapter;

    /**
     * Read from the intent extra "classId", falling back to 0 when the extra is absent; it is sent
     * twice, inside the nested timetable object and at the top level of the request.
     */
    private int classId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_time_table);
        // Binding must follow setContentView so the annotated views exist, and must come before
        // initView, which uses listView and scrollView.
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initListener() {
        /**
         * 功能描述：保存课程表
         **/
        setRightTitleClick("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the two dates are required; the six session times are sent as they are,
                // even when never picked.
                if (TextUtils.isEmpty(tvBeginDay.getText())) {
                    Toast.makeText(context, "开始日期不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(tvEndDay.getText())) {
                    Toast.makeText(context, "结束日期不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    upDataTimeTable();
                }
            }
        });

        /**
         * 功能描述：返回的提示
         **/
        setleftBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });

    }

    private void initView() {
        classId = getIntent().getIntExtra("classId", 0);
        tvTitle.setText("批量生成");
        //星期的列表
        List<String> stringList = new ArrayList();
        stringList.add("周一");
        stringList.add("周二");
        stringList.add("周三");
        stringList.add("周四");
        stringList.add("周五");
        stringList.add("周六");
        stringList.add("周日");

        adapter = new AddTimeTableAdapter(this);
        listView.setAdapter(adapter);
        adapter.addAll(stringList);
        // Puts the scroll position back at the top after the list has been filled.
        scrollView.scrollTo(0,0);
    }

    /**
     * One handler serves all eight fields: the two date fields open the day picker and the six
     * session fields open the hour-minute picker, each writing its result back into the view that
     * was tapped.
     */
    @OnClick({R.id.tv_begin_day, R.id.tv_end_day, R.id.tv_uptime_morning, R.id.tv_downtime_morning, R.id.tv_uptime_afternoon, R.id.tv_downtime_afternoon, R.id.tv_uptime_night, R.id.tv_downtime_night})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_begin_day:
                setLongTimeToView(tvBeginDay);
                break;
            case R.id.tv_end_day:
                setLongTimeToView(tvEndDay);
                break;
            case R.id.tv_uptime_morning:
                setShortTimeToView(tvUptimeMorning);
                break;
            case R.id.tv_downtime_morning:
                setShortTimeToView(tvDowntimeMorning);
                break;
            case R.id.tv_uptime_afternoon:
                setShortTimeToView(tvUptimeAfternoon);
                break;
            case R.id.tv_downtime_afternoon:
                setShortTimeToView(tvDowntimeAfternoon);
                break;
            case R.id.tv_uptime_night:
                setShortTimeToView(tvUptimeNight);
                break;
            case R.id.tv_downtime_night:
                setShortTimeToView(tvDowntimeNight);
                break;
        }
    }

    /**
     * 功能描述：数据的传递
     **/
    private void upDataTimeTable() {
        // The loading dialog opened here is closed in both the error and the response callback.
        DialogUtils.show(this);
        JSONObject jsonParam = new JSONObject();
        JSONObject jsonParam1 = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            // Each adapter row becomes one weekday entry holding three detail objects, with type
            // 1, 2 and 3 carrying the morning, afternoon and night course titles.
            List<AddTimeTableEntity> entityArray = adapter.getInfo();
            for (int i = 0; i < entityArray.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                AddTimeTableEntity entity = entityArray.get(i);

                JSONObject jObject=new JSONObject();
                jObject.put("comment", "");
                jObject.put("courseTitle", entity.getMorningClass());
                jObject.put("type", 1);
                jsonArray.put(jObject);

                JSONObject jObject1 = new JSONObject();
                jObject1.put("comment", "");
                jObject1.put("courseTitle", entity.getAfternoonClass());
                jObject1.put("type", 2);
                jsonArray.put(jObject1);


                JSONObject jObject2 = new JSONObject();
                jObject2.put("comment", "");
                jObject2.put("courseTitle", entity.getNightClass());
                jObject2.put("type", 3);
                jsonArray.put(jObject2);

                jsonObject.put("detail", jsonArray);
                // Week numbers are 1-based: the row at index 2 is sent as week 3 with its three
                // detail objects.
                jsonObject.put("week", i + 1);
                array.put(jsonObject);
            }
            jsonParam1.put("afternoonEndTime", tvDowntimeAfternoon.getText());
            jsonParam1.put("afternoonStartTime", tvUptimeAfternoon.getText());
            jsonParam1.put("forenoonEndTime", tvDowntimeMorning.getText());
            jsonParam1.put("forenoonStartTime", tvUptimeMorning.getText());
            jsonParam1.put("nightEndTime", tvDowntimeNight.getText());
            jsonParam1.put("nightStartTime", tvUptimeNight.getText());
            jsonParam1.put("startDate", tvBeginDay.getText());
            jsonParam1.put("endDate", tvEndDay.getText());
            jsonParam1.put("classId", classId);

            jsonParam1.put("coursePlanList", array);
            // The timetable fields are nested under the key "jsonParam", while classId is also
            // repeated beside it at the top level.
            jsonParam.put("jsonParam", jsonParam1);
            jsonParam.put("classId", classId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // "2716" is the request code passed to MyHttpUtils; the callback subclass gets the
        // response text it hands to onResponse.
        MyHttpUtils.doNetWork("2716", jsonParam, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The loading dialog is closed and the screen stays open, so the user can try
                // saving again.
                super.onError(call, e, id);
                DialogUtils.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                LogUtil.v(TAG, response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // Codes -1 and 4 show the server's message and keep the screen open; every
                    // other code counts as success, and result code 10 tells the calling screen a
                    // timetable was added.
                    if (code == -1 || code == 4) {
                        Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "添加课程表成功", Toast.LENGTH_SHORT).show();
                        setResult(10);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * A new picker is built on every tap, opened on today's date and limited to the range below;
     * Calendar.set takes zero-based months, so 0 and 11 mean January and December, and the chosen
     * day is written as yyyy-MM-dd, for example 2024-03-05.
     */
    public void setLongTimeToView(TextView textView) {
        final TimePickerView pvTime;
        Calendar selectedDate = Calendar.getInstance();
        //控制时间范围
        Calendar startDate = Calendar.getInstance();
        startDate.set(2013, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 28);
        //控制单位显示到天
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String time = format.format(date);
                // The listener captures the textView parameter, so the picked value always lands
                // in the field that opened this picker.
                textView.setText(time);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setContentSize(20)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .build();
        pvTime.show();
    }

    /**
     * Same builder and range as the day picker, but the HOURS_MINS type shows only hours and
     * minutes, so only the time of day reaches the view.
     */
    public void setShortTimeToView(TextView textView) {
        final TimePickerView pvTime;
        Calendar selectedDate = Calendar.getInstance();
        //控制时间范围
        Calendar startDate = Calendar.getInstance();
        startDate.set(2013, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 28);
        //只显示时和分
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // HH is the 24-hour clock, so a pick of 2:05 in the afternoon is shown and later
                // sent as 14:05.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                String time = format.format(date);
                textView.setText(time);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setContentSize(20)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setType(TimePickerView.Type.HOURS_MINS)
                .build();
        pvTime.show();
    }


    /**
     * 功能描述：返回提示
     **/
    private void showDialog() {

        // "否" has an empty handler, so the dialog just closes and the screen keeps its input; "是"
        // closes the screen without saving and without setting a result.
        new AlertDialog.Builder(this).setMessage("是否放弃添加课程表")
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        }).create().show();
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the system back key never leaves the screen
        // directly and always asks through the same dialog as the title-bar back arrow.
        showDialog();
    }
}
