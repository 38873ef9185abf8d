/*
 * Shows one class's detail screen: class data comes from the launching Intent, seven tab fragments
 * fill a ViewPager linked to a TabLayout, and a network request fills a student-count badge. The
 * members badge opens MemberActivity for a result, and the count is fetched again when that screen
 * returns. The three-point menu opens a popup that dims the window, and its leave item sends a
 * request that sets result 10 and finishes on success. The order in onCreate matters: initView
 * creates the course-introduction fragment before initListener uses it, and it sets the adapter
 * before initData fills it.
 */
package com.alreto.www.zhihuijiaoyu.module.school.clazz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMConversationType;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.CenterClassDetailAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2718;
import com.alreto.www.zhihuijiaoyu.fragment.AskForLeaveFragment;
import com.alreto.www.zhihuijiaoyu.fragment.CallTheRollFragment;
import com.alreto.www.zhihuijiaoyu.fragment.CenterCourseFragment;
import com.alreto.www.zhihuijiaoyu.fragment.CenterCourseListFragment;
import com.alreto.www.zhihuijiaoyu.fragment.CouresIntroduceFragment;
import com.alreto.www.zhihuijiaoyu.fragment.ExameFragment;
import com.alreto.www.zhihuijiaoyu.fragment.WindowFragment;
import com.alreto.www.zhihuijiaoyu.im.activity.ChatActivityt;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.MemberActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//中心版获取班级详情
public class CenterClassDetailActivity extends BaseActivity {


    /**
     * Taken from the "teachers" Intent extra and passed unchanged to the introduction fragment; it
     * is null if the extra is absent.
     */
    private ArrayList<Integer> teachers;
    private View popView;
    private PopupWindow popupWindow;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.num_students)
    TextView numStudents;
    @BindView(R.id.fragment_nums)
    FrameLayout fragmentNums;
    @BindView(R.id.tabLayout)
    TabLayout classDetailTab;
    @BindView(R.id.class_detail_viewPager)
    ViewPager classDetailViewPager;
    private CenterClassDetailAdapter adapter;
    /**
     * Tab titles by position; initData adds exactly seven fragments in the same order, so the
     * titles and pages line up one to one.
     */
    private String[] mTitles = new String[]{"课程","相册","课程表","请假","点名","考试","班级简介"};
    private int classId;
    private int isAdd;
    private int from;
    private int poi;
    private Context context;
    @BindView(R.id.three_point)
    ImageView threePoint;
    private boolean ifMaster;
    private String title;
    private String description;
    private String photoUrl;
    private int cType;
    private CouresIntroduceFragment couresIntroduceFragment;
    private String groupId;
    @BindView(R.id.iv_chat)
    ImageView ivChat;
    private boolean ifFromClass;
    /**
     * Read once when the activity object is built, before onCreate runs, so later changes to the
     * app-wide entity do not reach this screen.
     */
    private boolean highRole = MyApp.getEntity1203().getData().isIfHighRole();
    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_class_detail);
        ButterKnife.bind(this);
        context = this;
        isHideTop(true);
        // initView must run first, because initListener dereferences couresIntroduceFragment,
        // which is only created inside initView.
        initView();

        initListener();
    }

    private void initListener() {
        // When the introduction tab reports a new class name, the title bar shows it straight
        // away.
        couresIntroduceFragment.AlterClassNames(new CouresIntroduceFragment.AlterClassName() {
            @Override
            public void AlterClassNames(String className) {
                tvCenter.setText(className);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView() {

        from = getIntent().getIntExtra("from", -1);
        ifMaster = getIntent().getBooleanExtra("ifMaster",false);
        ifFromClass = getIntent().getBooleanExtra("ifFromClass",false);
        isAdd = getIntent().getIntExtra("isAdd", -1);
        classId = getIntent().getIntExtra("classId", -1);
        groupId = getIntent().getStringExtra("groupId");
        if (!MyApp.isTeacher()){
            threePoint.setVisibility(View.VISIBLE);
        }
        if(from == 1){
            fragmentNums.setVisibility(View.INVISIBLE);
        }else {
            if (ifMaster||highRole){
                fragmentNums.setVisibility(View.VISIBLE);
                threePoint.setVisibility(View.INVISIBLE);
            }else {
                fragmentNums.setVisibility(View.INVISIBLE);
            }
            // The count text stays hidden until numStus gets back a non-zero number.
            numStudents.setVisibility(View.INVISIBLE);
            numStus();
        }
        title = getIntent().getStringExtra("title");
        description = getIntent().getStringExtra("description");
        photoUrl = getIntent().getStringExtra("photoUrl");
        LogUtil.e("TITLE", title);
        tvCenter.setText(title);
        cType = 1;
        teachers = getIntent().getIntegerArrayListExtra("teachers");
        // Built here rather than in initData so that initListener can register the rename callback
        // before the background thread builds the other fragments.
        couresIntroduceFragment = CouresIntroduceFragment.newInstance(cType, classId, description, photoUrl, title, 1, teachers, ifMaster);
        adapter = new CenterClassDetailAdapter(this, getSupportFragmentManager(), mTitles);
        classDetailViewPager.setAdapter(adapter);
        classDetailTab.setupWithViewPager(classDetailViewPager);
        classDetailViewPager.setOffscreenPageLimit(1);//setOffscreenPageLimit可设置预加载多少个页面
        // Called only after the adapter is attached, because initData's UI-thread step calls
        // adapter.addAll.
        initData();

    }

    /**
     * Sends classId under request code "2718" and parses the reply into Entity2718 with Gson. A
     * code of -1 shows the server message. Otherwise the count decides the badge text: 12 shows
     * "12", and 0 hides it.
     */
    private void numStus() {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("classId", classId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2718", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                LogUtil.e(TAG, "2718response:" + response);
                Entity2718 entity2718 = new Gson().fromJson(response, Entity2718.class);
                if (entity2718.getCode() == -1) {
                    Toast.makeText(getApplication(), entity2718.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    if (entity2718.getData().getNumber() == 0) {
                        numStudents.setVisibility(View.INVISIBLE);
                    } else {
                        numStudents.setVisibility(View.VISIBLE);
                        numStudents.setText(String.valueOf(entity2718.getData().getNumber()));
                    }
                }

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @OnClick({R.id.iv_chat, R.id.iv_finish, R.id.three_point, R.id.fragment_nums})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_chat:
                // groupId comes straight from the Intent; TextUtils.isEmpty treats null and "" the
                // same, so both show a toast instead of opening the chat.
                if (TextUtils.isEmpty(groupId)){
                    Toast.makeText(context,"暂未创建讨论组",Toast.LENGTH_SHORT).show();
                }else {
                    ChatActivityt.navToChat(this, groupId, TIMConversationType.Group);
                }
                break;
            case R.id.iv_finish:
                finish();
                break;
            case R.id.fragment_nums:
                // Request code 1 is the one onActivityResult checks, so the count is refreshed on
                // return.
                startActivityForResult(new Intent(this, MemberActivity.class).putExtra("classId", classId), 1);
                break;
            case R.id.three_point:
                // The ViewPager only supplies a window token; the popup is placed at the
                // bottom-left of the window.
                showPop(classDetailViewPager);
                break;
        }

    }

    /**
     * Builds the tab fragments on a background thread and hands them to the adapter on the UI
     * thread. The popup is built right away on the calling thread, so it exists before any
     * three-point click.
     */
    private void initData() {
        ThreadUtil.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                poi = getIntent().getIntExtra("poi", -1);
                final List<Fragment> fragments = new ArrayList<>();
                fragments.add(CenterCourseFragment.newInstance(classId, from, ifMaster));
                // A package name containing "xxbt" selects the WindowFragment factory that also
                // takes ifFromClass.
                if (context.getPackageName().contains("xxbt")){
                    fragments.add(WindowFragment.newInstance(classId, 2, 1, ifMaster,ifFromClass));

                }else {
                    fragments.add(WindowFragment.newInstance(classId, 2, 1, ifMaster));

                }
                fragments.add(CenterCourseListFragment.newInstance(classId, ifMaster,from));
                fragments.add(AskForLeaveFragment.newInstance(classId, ifMaster));
                fragments.add(CallTheRollFragment.newInstance(classId));
                fragments.add(ExameFragment.newInstance(classId, ifMaster));
                // Added last to match the final title in mTitles; it is the same instance whose
                // callback initListener set.
                fragments.add(couresIntroduceFragment);

                // The adapter feeds the ViewPager, so it is changed only on the UI thread.
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.addAll(fragments);
                    }
                });
            }
        });
        popView = getLayoutInflater().inflate(R.layout.class_popupwindow, null);
        //第二个参数是宽度，第三个参数是高度
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //不设置background，点击外部依旧无法使popw消失
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.ucrop_transparent));
        //设置外部是否可点击
        popupWindow.setOutsideTouchable(true);
        //监听弹出关闭，恢复窗口透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.4 dimming that showPop applies, whether the popup closes from an
                // outside touch or from goOut.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;//这里调整透明度
                getWindow().setAttributes(lp);
            }
        });
        TextView tv_goout = (TextView) popView.findViewById(R.id.tv_goout);
        tv_goout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goOut();
            }
        });
    }

    //退出班级
    private void goOut() {
        // Sends classId under request code "2015" and reads the reply as plain JSON. A code of -1
        // shows the message and keeps the screen open. Any other code shows a toast, sets result
        // 10 with an empty Intent, closes the popup, then finishes. A JSONException is only
        // printed, and nothing else changes.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("classId",classId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2015", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    if (jsonObject1.getInt("code") == -1){
                        Toast.makeText(context,jsonObject1.getString("message"),Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(context,"退出班级成功",Toast.LENGTH_SHORT).show();
                        setResult(10,new Intent());
                        // Dismissing before finish removes the popup window while the activity's
                        // window still exists.
                        if (popupWindow != null && popupWindow.isShowing()){
                            popupWindow.dismiss();
                        }
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showPop(View parent) {

        //在父控件的左下角显示窗口
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        // Replaces the background set in initData with a transparent ColorDrawable each time the
        // popup opens.
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        //设置Activity的Alpha值为0.4，使背景变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity while the popup shows; the dismiss listener sets alpha back to
        // 1.0.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the members screen uses request code 1; the count is fetched again whatever result
        // code it returns.
        if (requestCode == 1) {
            numStus();
        }
    }

}
