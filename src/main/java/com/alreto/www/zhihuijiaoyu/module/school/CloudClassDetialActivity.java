/*
 * Shows the detail screen of one cloud-class course, built from extras in the launching Intent
 * plus the user's role from MyApp. The same three steps run in onCreate and again after a
 * successful join, in a fixed order: initView picks the tab titles and toggles buttons, initData
 * fills the pager with matching fragments and builds the leave-course popup, and initListener
 * hooks the intro fragment's rename callback. Joining sends request "1803" and leaving sends
 * "2016", both with the course id. On success each calls setResult with the "poi" value received
 * at launch, using result code 3 for a join and 10 for a leave.
 */
package com.alreto.www.zhihuijiaoyu.module.school;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.OfficialWebPageAdapter;
import com.alreto.www.zhihuijiaoyu.fragment.BaseFragment;
import com.alreto.www.zhihuijiaoyu.fragment.CouresIntroduceFragment;
import com.alreto.www.zhihuijiaoyu.fragment.CouresListFragment;
import com.alreto.www.zhihuijiaoyu.fragment.HomeworkManagerFragment;
import com.alreto.www.zhihuijiaoyu.fragment.WindowFragment;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.school.chat.ChatActivity;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：云课堂详情
 */

public class CloudClassDetialActivity extends BaseActivity {

    /**
     * Bound by ButterKnife in onCreate, so these views are null before ButterKnife.bind runs.
     */
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private OfficialWebPageAdapter adapter;

    /**
     * Used as the log tag when the join response is logged.
     */
    private String TAG = this.getClass().getSimpleName();
    /**
     * Tab titles; length and order must match the fragment list that initData adds, or tabs and
     * pages will not line up.
     */
    private String[] mTitles;
    /**
     * Course id, -1 when the extra is absent; sent as "courseId" in both the join and leave
     * requests.
     */
    private int id;
    private String title;
    private String description;
    private String photoUrl;
    private View popView;
    private PopupWindow popupWindow;
    private boolean ifTeacher;
    private CustomProgress dialog;
    /**
     * Set to 1 after a successful join request; 1 selects the four-tab layout and hides the join
     * button.
     */
    private int isAdd;
    private boolean ifHighRole;
    /**
     * Returned unchanged to the caller in the result Intent after a join or leave.
     */
    private int poi;
    /**
     * Used as the chat "userName"; when it is empty, the chat button only shows a toast.
     */
    private String groupId;
    /**
     * Shared between initData, which creates it, and initListener, which registers on it, so
     * initData must run first.
     */
    private CouresIntroduceFragment couresIntroduceFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_class_detial);
        ButterKnife.bind(this);
        // Must be read before initView, which uses it to choose the tab set.
        ifHighRole = MyApp.getEntity1203().getData().isIfHighRole();
        ifTeacher = getIntent().getBooleanExtra("ifTeacher", false);
        isAdd = getIntent().getIntExtra("isAdd", 0);
        id = getIntent().getIntExtra("id", -1);
        title = getIntent().getStringExtra("title");
        poi = getIntent().getIntExtra("poi", -1);
        description = getIntent().getStringExtra("description");
        photoUrl = getIntent().getStringExtra("photoUrl");
        groupId = getIntent().getStringExtra("groupId");
        isHideTop(true);
        tvTitleName.setText(title);
        // The order matters: initView creates the adapter that initData fills, and initListener
        // needs the fragment that initData creates.
        initView();
        initData();
        initListener();
    }

    /**
     * Keeps the toolbar title in step with course-name changes reported by the intro fragment.
     */
    private void initListener() {
        couresIntroduceFragment.AlterCourseNames(new CouresIntroduceFragment.AlterCourseName() {
            @Override
            public void AlterCourseNames(String courseName) {
                tvTitleName.setText(courseName);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.iv_chat)
    ImageView ivChat;
    @BindView(R.id.three_point)
    ImageView threePoint;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    @BindView(R.id.activity_cloud_class_detial)
    RelativeLayout activityCloudClassDetial;

    /**
     * Example: a student (ifTeacher false, ifHighRole false) with isAdd 0 gets two tabs; a
     * teacher, a high-role user, or anyone with isAdd 1 gets four.
     */
    private void initView() {
        if (!ifTeacher && !ifHighRole && isAdd != 1) {
            mTitles = new String[]{"课程简介", "相册"};
        } else {
            mTitles = new String[]{"课单", "相册", "作业", "课程简介"};
            ivChat.setVisibility(View.VISIBLE);
        }
        ivChat.setVisibility(View.GONE);
        if (isAdd == 1 && !ifTeacher) {
            threePoint.setVisibility(View.GONE);
        } else {
            threePoint.setVisibility(View.GONE);
        }
        // The join button is shown only to a non-teacher whose isAdd is not 1.
        if (MyApp.isTeacher()) {
            tvJoin.setVisibility(View.GONE);
        } else {
            if (isAdd == 1) {
                tvJoin.setVisibility(View.GONE);
            } else {
                tvJoin.setVisibility(View.VISIBLE);
            }
        }
        // A fresh adapter is built on every call, so rerunning after a join replaces the old pages
        // instead of appending to them.
        adapter = new OfficialWebPageAdapter(getSupportFragmentManager(), mTitles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick(R.id.tv_join)
    public void onViewClicked() {
        //加入课程
        joinCourse();
    }

    /**
     * Fragments are added in the same order as the titles chosen by initView for the same flags.
     */
    @SuppressLint("InflateParams")
    private void initData() {


        couresIntroduceFragment = CouresIntroduceFragment.newInstance(2, id, description, photoUrl, title, 1, new ArrayList<>(), ifTeacher);

        List<BaseFragment> fragments = new ArrayList<>();
        if (!ifTeacher && !ifHighRole && isAdd != 1) {
            fragments.add(couresIntroduceFragment);
            fragments.add(WindowFragment.newInstance(id, 1, isAdd, ifTeacher));
        } else {
            fragments.add(CouresListFragment.newInstance(id, ifTeacher));
            fragments.add(WindowFragment.newInstance(id, 1, isAdd, ifTeacher));
            fragments.add(HomeworkManagerFragment.newInstance(id, ifTeacher));
            fragments.add(couresIntroduceFragment);
        }
        // Inflated with no parent, which is why InflateParams is suppressed.
        popView = getLayoutInflater().inflate(R.layout.class_popupwindow, null);
        popupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background plus outside-touchable lets a tap outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.ucrop_transparent));
        popupWindow.setOutsideTouchable(true);
        // Restores full window alpha, undoing the 0.4 dim applied by showPop.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        TextView tv_goout = (TextView) popView.findViewById(R.id.tv_goout);
        tv_goout.setText("退出课程");
        tv_goout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                outCloudClass();
            }
        });
        // Depends on the adapter that initView created.
        adapter.addAll(fragments);
    }

    /**
     * 加入课程
     */
    private void joinCourse() {

        // If put fails, the stack trace is printed and the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyHttpUtils.doNetWork("1803", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                LogUtil.e(TAG, "1803response:" + response);
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    // Only code -1 counts as failure and shows the server message; any other code
                    // is treated as a successful join.
                    if (jsonObject1.getInt("code") == -1) {
                        Toast.makeText(CloudClassDetialActivity.this, jsonObject1.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        // Setting isAdd to 1 before rebuilding makes initView switch to four tabs
                        // and hide the join button.
                        isAdd = 1;
                        // Moves the pager to the first page before the new adapter replaces the
                        // two-tab one.
                        viewPager.setCurrentItem(0);
                        initView();
                        initData();
                        initListener();
                        setResult(3, new Intent().putExtra("poi", poi));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @OnClick(R.id.iv_chat)
    public void onChatClick() {
        // The Intent is built up front but started only when a group id exists.
        Intent intent = new Intent(context, ChatActivity.class);
        if (TextUtils.isEmpty(groupId)) {
            Toast.makeText(context, "暂未创建讨论组", Toast.LENGTH_SHORT).show();
        } else {
            intent.putExtra("userName", groupId);
            intent.putExtra("type", 2);
            intent.putExtra("nick", title);
            startActivity(intent);
        }
    }

    @OnClick(R.id.three_point)
    public void onThreePointClick() {
        showPop(tvTitleName);
    }

    private void showPop(View view) {
        // Anchored at the bottom-left of the window that holds the title view.
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        // 0000000000 is an octal literal equal to 0, so the drawable is fully transparent.
        ColorDrawable cd = new ColorDrawable(0000000000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // Dims the activity behind the popup; the dismiss listener resets the alpha to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
    }

    private void outCloudClass() {
        JSONObject json = new JSONObject();
        try {
            json.put("courseId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2016", json, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Code -1 shows the server message and leaves the screen open.
                    if (jsonObject.getInt("code") == -1) {
                        Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Toast.makeText(context, "退出云课堂成功", Toast.LENGTH_SHORT).show();
                        setResult(10, new Intent().putExtra("poi", poi));
                        // The popup is dismissed before finish so its window is not left attached
                        // to a finishing activity.
                        if (popupWindow != null && popupWindow.isShowing()) {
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

    /**
     * Closes without setting a result here; any result set earlier by a join still applies.
     */
    @OnClick(R.id.iv_finish)
    public void setIvFinish() {
        finish();
    }

    /**
     * The popup is created in initData during onCreate, so it is non-null here; back closes it
     * first and leaves the activity only on a second press.
     */
    @Override
    public void onBackPressed() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

}
