/*
 * Loads one class's course plan for one month and shows it in a pull-to-refresh list. The class
 * id, year and month come from the arguments set by newInstance. initData posts them to message
 * "1610" and parses the reply with Gson into entity1610. That reply fills the adapter and the
 * morning, afternoon and night time labels. Pulling to refresh, or coming back from the edit or
 * add screen with result code 10, clears the adapter and calls initData again. The root view is
 * kept in a field, so it is inflated and first loaded only once per fragment instance.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.CourseListviewAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1610;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.EditTimeTableActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.AddTimeTableActivity;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.DecimalFormat;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseListViewFragmernt extends BaseFragment {

    /**
     * Binding released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    @BindView(R.id.courselistview_listView)
    PullToRefreshListView courselistviewListView;
    @BindView(R.id.data)
    TextView data;
    /**
     * Used as the prefix of the large-log tag for the 1610 reply.
     */
    private String TAG = getClass().getSimpleName();
    private int classId;
    private CourseListviewAdapter courseListviewAdapter;
    private int yearNum;
    private int yueNum;
    private View view;
    /**
     * Binding released in onDestroy, not onDestroyView.
     */
    private Unbinder bind;
    private int from;
    private boolean ifMaster;
    /**
     * Read once, when the fragment object is built, from the cached 1203 entity held by MyApp.
     */
    private boolean highRole = MyApp.getEntity1203().getData().isIfHighRole();
    @BindView(R.id.floatingBra_edit)
    ImageView floatingBraEdit;
    @BindView(R.id.floatingBra_add)
    ImageView floatingBraAdd;
    @BindView(R.id.tv_morning_time)
    TextView tvMorningTime;
    @BindView(R.id.tv_afternoon_time)
    TextView tvAfternoonTime;
    @BindView(R.id.tv_night_time)
    TextView tvNightTime;
    /**
     * Latest parsed reply; the edit button sends it to the edit screen.
     */
    private Entity1610 entity1610;
    /**
     * Packs every value into the arguments bundle. initView and initData read them back with
     * defaults of -1 or false when a key is missing.
     */
    public static CourseListViewFragmernt newInstance(int classId, int yearNum, int yueNum, boolean ifMaster, int from) {
        Bundle args = new Bundle();
        args.putInt("classId", classId);
        args.putInt("yearNum", yearNum);
        args.putInt("yueNum", yueNum);
        args.putInt("from", from);
        args.putBoolean("ifMaster", ifMaster);
        CourseListViewFragmernt fragment = new CourseListViewFragmernt();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // view survives onDestroyView. A recreated view therefore skips inflating, loading and
        // adding listeners, and only rebinds fields to the kept view.
        if (view == null) {
            view = inflater.inflate(R.layout.courselistview, container, false);
            bind = ButterKnife.bind(this, view);
            initView();
            initData();
            initListener();
        }
        else {
            bind = ButterKnife.bind(this, view);
        }
        // This third bind result is the one that onDestroyView releases.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    private void initView() {
        tipsfornone.setVisibility(View.GONE);
        courselistviewListView.setVisibility(View.VISIBLE);
        // from == 1 hides both buttons whatever the user's role.
        from = getArguments().getInt("from", -1);
        ifMaster = getArguments().getBoolean("ifMaster", false);
        if(from==1){
            floatingBraAdd.setVisibility(View.INVISIBLE);
            floatingBraEdit.setVisibility(View.INVISIBLE);
        }else{
            // Otherwise the buttons show for the class master or a high-role user.
            if(ifMaster || highRole){
                floatingBraAdd.setVisibility(View.VISIBLE);
                floatingBraEdit.setVisibility(View.VISIBLE);
            }else {
                floatingBraAdd.setVisibility(View.INVISIBLE);
                floatingBraEdit.setVisibility(View.INVISIBLE);
            }
        }
        // The adapter is created only on the first inflation, so rows added later persist across
        // view reuse.
        courseListviewAdapter = new CourseListviewAdapter(getActivity());
        courselistviewListView.setAdapter(courseListviewAdapter);
    }

    private void initListener() {

        // The adapter is cleared before reloading, because the reply is added with addAll and
        // would otherwise be appended after the old rows.
        courselistviewListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                //清除adapter所有数据
                courseListviewAdapter.clear();
                initData();
            }
        });
    }


    private void initData() {

        // The arguments are reread on every load, so a refresh always requests the same class and
        // month.
        classId = getArguments().getInt("classId", -1);
        yearNum = getArguments().getInt("yearNum", -1);
        yueNum = getArguments().getInt("yueNum", -1);
        LogUtil.e("yearNum", yearNum + "");
        LogUtil.e("yueNum", yueNum + "");

        JSONObject json = new JSONObject();
        try {
            json.put("classId", classId);

            // The month is zero-padded to two digits: month 3 gives "-03" after the year, and
            // month 11 gives "-11".
            if (yueNum < 10) {
                json.put("date", yearNum + "-0" + yueNum);
            } else {
                json.put("date", yearNum + "-" + yueNum);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.e("发送数据", json + "");
        // The request goes through MyHttpUtils under code "1610"; onDestroyView cancels OkHttp
        // requests tagged "1610".
        MyHttpUtils.doNetWork("1610", json, new AESdecodeCallBack() {

            @Override
            public void onResponse(String response, int id) {
                //收起刷新
                if (courselistviewListView != null) {
                    // The null check matters because unbinding sets the bound fields to null if
                    // the reply arrives after the view is gone.
                    courselistviewListView.onRefreshComplete();
                }
                LogUtil.showLargeLog(response, 3500, TAG + "1610");
                entity1610 = new Gson().fromJson(response, Entity1610.class);
                // A code of -1 only shows the server message; the list and labels keep their
                // current content.
                if (entity1610.getCode() == -1) {
                    Toast.makeText(getActivity(), entity1610.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // An empty plan list shows the tipsfornone image in place of the list.
                    if ((entity1610.getData().getSchoolClassCoursePlanList().size() == 0)) {
                        tipsfornone.setVisibility(View.VISIBLE);
                        courselistviewListView.setVisibility(View.GONE);
                    } else {
                        tipsfornone.setVisibility(View.GONE);
                        courselistviewListView.setVisibility(View.VISIBLE);
                    }

                    if (entity1610.getData().getSchoolClassCoursePlanList().size() == 0) {
                        if (yueNum == 1) {
                        }

                    } else {
                        // The "00" pattern pads to two digits: start 8:5 and end 11:45 render as
                        // "08:05-11:45".
                        DecimalFormat format = new DecimalFormat("00");
                        // Only the first plan's details set the labels: detail 0 is morning, 1 is
                        // afternoon and 2 is night. At least three details are read here.
                        Entity1610.DataBean.SchoolClassCoursePlanListBean schoolClassCoursePlanListBean = entity1610.getData().getSchoolClassCoursePlanList().get(0);
                        List<Entity1610.DataBean.SchoolClassCoursePlanListBean.ClassCoursePlanDetailsBean> classCoursePlanDetails = schoolClassCoursePlanListBean.getClassCoursePlanDetails();
                        Entity1610.DataBean.SchoolClassCoursePlanListBean.ClassCoursePlanDetailsBean.StartTimeBean startTime1 = classCoursePlanDetails.get(0).getStartTime();
                        Entity1610.DataBean.SchoolClassCoursePlanListBean.ClassCoursePlanDetailsBean.StartTimeBean startTime2 = classCoursePlanDetails.get(1).getStartTime();
                        Entity1610.DataBean.SchoolClassCoursePlanListBean.ClassCoursePlanDetailsBean.StartTimeBean startTime3 = classCoursePlanDetails.get(2).getStartTime();
                        Entity1610.DataBean.SchoolClassCoursePlanListBean.ClassCoursePlanDetailsBean.EndTimeBean endTime1 = classCoursePlanDetails.get(0).getEndTime();
                        Entity1610.DataBean.SchoolClassCoursePlanListBean.ClassCoursePlanDetailsBean.EndTimeBean endTime2 = classCoursePlanDetails.get(1).getEndTime();
                        Entity1610.DataBean.SchoolClassCoursePlanListBean.ClassCoursePlanDetailsBean.EndTimeBean endTime3 = classCoursePlanDetails.get(2).getEndTime();
                        //填充数据
                        courseListviewAdapter.addAll(entity1610.getData().getSchoolClassCoursePlanList());
                        // The labels change only when all three end times are present; start times
                        // are not checked.
                        if (!((endTime1 == null) || (endTime2 == null) || (endTime3 == null))) {
                            tvMorningTime.setText(format.format(startTime1.getHours()) + ":" + format.format(startTime1.getMinutes()) + "-" + format.format(endTime1.getHours()) + ":" + format.format(endTime1.getMinutes()));
                            tvAfternoonTime.setText(format.format(startTime2.getHours()) + ":" + format.format(startTime2.getMinutes()) + "-" + format.format(endTime2.getHours()) + ":" + format.format(endTime2.getMinutes()));
                            tvNightTime.setText(format.format(startTime3.getHours()) + ":" + format.format(startTime3.getMinutes()) + "-" + format.format(endTime3.getHours()) + ":" + format.format(endTime3.getMinutes()));
                        }
                    }

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                //收起刷新
                if (courselistviewListView != null) {
                    courselistviewListView.onRefreshComplete();
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }

    @OnClick({R.id.floatingBra_edit, R.id.floatingBra_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.floatingBra_edit:
                // Both buttons use request code 10, which onActivityResult matches. The edit
                // screen receives the month and the last loaded reply.
                startActivityForResult(new Intent(getActivity(), EditTimeTableActivity.class).putExtra("yueNum",yueNum).putExtra("entity1610",entity1610), 10);
                break;
            case R.id.floatingBra_add:
                startActivityForResult(new Intent(getActivity(), AddTimeTableActivity.class).putExtra("classId",classId), 10);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加课程更新课表数据
        if (requestCode == 10 && resultCode == 10) {
            courseListviewAdapter.clear();
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Drops a pending 1610 call so its reply is not handled for a destroyed view.
        OkHttpUtils.getInstance().cancelTag("1610");
    }

}
