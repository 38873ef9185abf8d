/*
 * Shows one course in four tabs (course list, album, homework, introduction), built from values
 * passed in the starting Intent. A bottom popup offers leaving the course, which sends a request
 * and, on success, finishes the activity with result code 10. The source extra decides whether the
 * three-dot button that opens the popup is shown, and whether a title-bar action opening it is
 * added. onCreate runs initView first because it reads the extras and creates the introduction
 * fragment, the popup and the adapter, all of which initData and initListener then use.
 */
package com.alreto.www.zhihuijiaoyu.module.teach;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.CourseDetailViewPagerAdapter;
import com.alreto.www.zhihuijiaoyu.fragment.CouresIntroduceFragment;
import com.alreto.www.zhihuijiaoyu.fragment.CouresListFragment;
import com.alreto.www.zhihuijiaoyu.fragment.HomeworkManagerFragment;
import com.alreto.www.zhihuijiaoyu.fragment.WindowFragment;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.school.chat.ChatActivity;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseDetailActivity extends BaseActivity {

    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.course_detail_viewPager)
    ViewPager courseDetailViewPager;
    @BindView(R.id.three_point)
    ImageView threePoint;
    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.iv_chat)
    ImageView ivChat;
    @BindView(R.id.tabLayout)
    TabLayout courseDetailTab;
    private static String HOMEPAGE_CENTER = "HOMEPAGE_CENTER";
    private int homepage_center;
    private boolean ifTeacher;
    private String[] mTitles = {
            "课单", "相册", "作业", "课程简介"
    };
    private CourseDetailViewPagerAdapter adapter;
    /**
     * Read from the "source" extra (default -1): 1 hides the three-dot icon, and 2 adds a
     * title-bar action for users who are not teachers.
     */
    private int source;
    private View popView;
    private PopupWindow popupWindow;
    private CouresIntroduceFragment couresIntroduceFragment;
    private String title, description, photoUrl;
    /**
     * Course teacher ids, passed unchanged to the introduction fragment.
     */
    private ArrayList<Integer> teacherses;//课程老师
    private int id;
    private int cType;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        ButterKnife.bind(this);
        isHideTop(true);
        initView();
        initData();
        initListener();
    }

    private void initView() {

        homepage_center = getIntent().getIntExtra(HOMEPAGE_CENTER, -1);
        source = getIntent().getIntExtra("source", -1);
        ifTeacher = getIntent().getBooleanExtra("ifTeacher", false);
        title = getIntent().getStringExtra("title");
        id = getIntent().getIntExtra("id", -1);
        description = getIntent().getStringExtra("description");
        photoUrl = getIntent().getStringExtra("photoUrl");
        teacherses = getIntent().getIntegerArrayListExtra("teachers");
        groupId = getIntent().getStringExtra("groupId");
        tvTitleName.setText(title);
        cType = 2;
        // cType is fixed at 2 for this screen, and the fragment is kept in a field so initListener
        // can register the rename callback and initData can add it as the last tab.
        couresIntroduceFragment = CouresIntroduceFragment.newInstance(cType, id, description, photoUrl, title, 1, teacherses, ifTeacher);

        popView = getLayoutInflater().inflate(R.layout.class_popupwindow, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This background is replaced by a transparent ColorDrawable each time showPop runs.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.ucrop_transparent));
        popupWindow.setOutsideTouchable(true);
        adapter = new CourseDetailViewPagerAdapter(getSupportFragmentManager(), mTitles);
        courseDetailViewPager.setAdapter(adapter);

        // The chat icon is always hidden here, so its click case is reached only if something else
        // makes the icon visible again.
        ivChat.setVisibility(View.GONE);
        if (source == 1) {
            threePoint.setVisibility(View.GONE);
        } else {
            threePoint.setVisibility(View.VISIBLE);
        }

    }

    private void initListener() {
        courseDetailTab.setupWithViewPager(courseDetailViewPager);
        // The title-bar action is added only when source is 2 and the user is not a teacher; it
        // opens the same popup as the three-dot icon.
        if (source == 2) {
            if (!MyApp.isTeacher()) {
                setRightClick(R.mipmap.threepoint, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPop(courseDetailViewPager);
                    }
                });
            }
        }
        // When the introduction fragment reports a new course name, the activity title is updated
        // to match.
        couresIntroduceFragment.AlterCourseNames(new CouresIntroduceFragment.AlterCourseName() {
            @Override
            public void AlterCourseNames(String courseName) {
                CourseDetailActivity.this.setTitle(courseName);

            }
        });
    }

    private void initData() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(CouresListFragment.newInstance(id, ifTeacher));//课单
        fragments.add(WindowFragment.newInstance(id, 1, 1, ifTeacher));//相册
        // With the default id of -1, only two fragments are built, the list is never handed to the
        // adapter, and the exit option gets no click listener.
        if (id != -1) {
            fragments.add(HomeworkManagerFragment.newInstance(id, ifTeacher));//作业
            fragments.add(couresIntroduceFragment);//介绍
            adapter.addAll(fragments);
            TextView tv_goout = (TextView) popView.findViewById(R.id.tv_goout);

            tv_goout.setText("退出课程");
            tv_goout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goOut();
                }
            });
        }


    }

    private void goOut() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Request code "2016" carries the course id. A reply code of -1 shows the server's
        // message; any other code shows the exit toast, closes the popup, sets result 10 and
        // finishes.
        MyHttpUtils.doNetWork("2016", jsonObject, new AESdecodeCallBack() {

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    if (jsonObject1.getInt("code") == -1) {
                        Toast.makeText(context, jsonObject1.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "退出" + title + "成功", Toast.LENGTH_SHORT).show();
                        popupWindow.dismiss();
                        setResult(10);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void showPop(View view) {
        popView.findViewById(R.id.tv_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Shown at the bottom-left of the pager. Tapping tv_bg, the area outside the popup's
        // content, dismisses it.
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        ColorDrawable cd = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
    }

    @OnClick({R.id.three_point, R.id.iv_finish, R.id.iv_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.three_point:
                showPop(courseDetailViewPager);
                break;
            case R.id.iv_finish:
                finish();
                break;
            case R.id.iv_chat://进入讨论组
                Intent intent = new Intent(context, ChatActivity.class);
                if (TextUtils.isEmpty(groupId)) {
                    Toast.makeText(context, "暂未创建讨论组", Toast.LENGTH_SHORT).show();
                } else {
                    intent.putExtra("userName", groupId);
                    intent.putExtra("type", 2);
                    intent.putExtra("nick", title);
                    startActivity(intent);
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open popup and only leaves the screen when none is showing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

}
