/*
 * Shows the "mine" tab: avatar, name, unread-message badge and the entry buttons, with the teacher
 * or student block chosen by MyApp.isTeacher(). onCreateView binds the views and onDestroyView
 * unbinds them. The view field marks whether bound views exist, so onResume and onHiddenChanged
 * refresh the user only when it is set. The unread count lives in unreadNum, can arrive while no
 * view exists, and is drawn once one does. A single handler opens the screen for each click. The
 * bind entries are the exception: they first ask the server whether any accounts are bound.
 */
package com.alreto.www.zhihuijiaoyu.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1203;
import com.alreto.www.zhihuijiaoyu.entity.Entity2802;
import com.alreto.www.zhihuijiaoyu.fragment.BaseFragment;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.ColorSettingActivity;
import com.alreto.www.zhihuijiaoyu.module.DCourseActivity;
import com.alreto.www.zhihuijiaoyu.module.DraftCourseActivity;
import com.alreto.www.zhihuijiaoyu.module.ExamManageActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.MyConsultActivity;
import com.alreto.www.zhihuijiaoyu.module.PersonalMessageActivity;
import com.alreto.www.zhihuijiaoyu.module.SetActivity;
import com.alreto.www.zhihuijiaoyu.module.apply.MyCardActivity;
import com.alreto.www.zhihuijiaoyu.module.libary.DataBankActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.bindphone.BindListActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.bindphone.BindPhoneActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.pay.PayListActivity;
import com.alreto.www.zhihuijiaoyu.module.school.chat.ContactsAndMessageActivity;
import com.alreto.www.zhihuijiaoyu.utils.CircleTransform;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 我的（首页第四个标签）：头像、昵称、未读消息数，按角色显示学生或老师的功能入口
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.tv_message)
    FrameLayout tvMessage;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.rl_icon)
    RelativeLayout rlIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.student_homework)
    LinearLayout studentHomework;
    @BindView(R.id.student_exam)
    LinearLayout studentExam;
    @BindView(R.id.student_data)
    LinearLayout studentData;
    @BindView(R.id.growUp_image)
    ImageView growUpImage;
    @BindView(R.id.student_growUp)
    RelativeLayout studentGrowUp;
    @BindView(R.id.mydownload_image)
    ImageView mydownloadImage;
    @BindView(R.id.student_mydownload)
    RelativeLayout studentMydownload;
    /**
     * Holds the student-only entries. initView makes exactly one of this block and teacherLinear
     * visible.
     */
    @BindView(R.id.student_linear)
    LinearLayout studentLinear;
    @BindView(R.id.teacher_homework)
    LinearLayout teacherHomework;
    @BindView(R.id.teacher_exam)
    LinearLayout teacherExam;
    @BindView(R.id.teacher_data)
    LinearLayout teacherData;
    @BindView(R.id.teacher_mydownload_image)
    ImageView teacherMydownloadImage;
    @BindView(R.id.teacher_mydownload)
    RelativeLayout teacherMydownload;
    @BindView(R.id.teacher_linear)
    LinearLayout teacherLinear;
    @BindView(R.id.student_consult)
    LinearLayout studentConsult;
    @BindView(R.id.set_image)
    ImageView setImage;
    @BindView(R.id.student_set)
    RelativeLayout studentSet;
    @BindView(R.id.teacher_consult)
    LinearLayout teacherConsult;
    @BindView(R.id.teacher_set_image)
    ImageView teacherSetImage;
    @BindView(R.id.teacher_set)
    RelativeLayout teacherSet;
    @BindView(R.id.bundling_image)
    ImageView bundlingImage;
    @BindView(R.id.student_bundling)
    RelativeLayout studentBundling;
    @BindView(R.id.teacher_bundling_image)
    ImageView teacherBundlingImage;
    @BindView(R.id.teacher_bundling)
    RelativeLayout teacherBundling;
    /**
     * Badge showing the unread count. It is hidden when the count is zero or below.
     */
    @BindView(R.id.mail_num)
    TextView mailNum;
    @BindView(R.id.sign_up)
    RelativeLayout signUp;
    @BindView(R.id.sign_up_image)
    ImageView signUpImage;
    @BindView(R.id.iv_myCard)
    ImageView ivMyCard;
    @BindView(R.id.linear_myCard)
    RelativeLayout linearMyCard;
    @BindView(R.id.color_image)
    ImageView colorImage;
    @BindView(R.id.student_color_set)
    RelativeLayout studentColorSet;
    @BindView(R.id.teacher_color_image)
    ImageView teacherColorImage;
    @BindView(R.id.teacher_color_setting)
    RelativeLayout teacherColorSetting;

    /**
     * Root view from onCreateView, nulled in onDestroyView. onResume and onHiddenChanged check it
     * before touching bound views.
     */
    private View view;
    /**
     * Handle returned by ButterKnife.bind. It is used once, in onDestroyView, to null the bound
     * fields.
     */
    private Unbinder unbinder;
    /**
     * 未读消息数，由Main3Activity统计会话后传入
     */
    private long unreadNum = 0;

    /**
     * The arguments bundle is empty. showUser reads user data from MyApp instead.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must happen before initView, because initView reads the bound fields right away.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Ids for both roles stay in the click handler. Views in the block that is GONE are still
        // bound but cannot be clicked.
        if (MyApp.isTeacher()) {
            teacherLinear.setVisibility(View.VISIBLE);
            studentLinear.setVisibility(View.GONE);
        } else {
            teacherLinear.setVisibility(View.GONE);
            studentLinear.setVisibility(View.VISIBLE);
        }
        showUser();
        // Draws any count given to setUnreadNum before the view existed, since showUnreadNum
        // returned early at that point.
        showUnreadNum();
    }

    /**
     * 显示头像和昵称（个人信息页修改后回到本页时刷新）
     */
    private void showUser() {
        // Requires MyApp.getEntity1203(), its data and its user to be non-null; nothing along this
        // chain is checked.
        Entity1203.DataBean.UserBean user = MyApp.getEntity1203().getData().getUser();
        tvName.setText(user.getName());
        // TextUtils.isEmpty covers both null and "", so either one falls back to the bundled
        // person_icon. Both paths crop the image to a circle with CircleTransform.
        if (TextUtils.isEmpty(user.getPhotoUrl())) {
            Glide.with(this).load(R.drawable.person_icon).transform(new CircleTransform(getActivity())).into(ivIcon);
        } else {
            Glide.with(this).load(user.getPhotoUrl()).transform(new CircleTransform(getActivity())).into(ivIcon);
        }
    }

    /**
     * 设置未读消息数
     */
    public void setUnreadNum(long num) {
        // Stored even when no view is bound, so the next initView can still show it.
        unreadNum = num;
        showUnreadNum();
    }

    private void showUnreadNum() {
        // mailNum is null before onCreateView binds and after onDestroyView unbinds. A count set
        // during those times is kept in unreadNum only.
        if (mailNum == null) {
            return;
        }
        if (unreadNum > 0) {
            mailNum.setVisibility(View.VISIBLE);
            // Counts above 99 are capped in the text: 100 shows 99+, and 42 shows 42.
            mailNum.setText(unreadNum > 99 ? "99+" : String.valueOf(unreadNum));
        } else {
            // Zero, or any negative value, hides the badge instead of showing a number.
            mailNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the avatar and name on return from another screen, such as
        // PersonalMessageActivity. It is skipped while no view is bound.
        if (view != null) {
            showUser();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A tab switched by hide/show gets no onResume, so the user is also refreshed here when
        // the tab becomes visible again.
        if (!hidden && view != null) {
            showUser();
        }
    }

    /**
     * Ids for both roles are listed; where two ids lead to the same screen, their cases share a
     * single branch in the switch.
     */
    @OnClick({R.id.tv_message, R.id.iv_icon, R.id.student_homework, R.id.student_exam, R.id.student_data,
            R.id.student_growUp, R.id.student_mydownload, R.id.teacher_homework, R.id.teacher_exam, R.id.teacher_data,
            R.id.teacher_mydownload, R.id.student_consult, R.id.student_set, R.id.teacher_consult, R.id.teacher_set,
            R.id.student_bundling, R.id.teacher_bundling, R.id.sign_up, R.id.linear_myCard, R.id.student_color_set,
            R.id.teacher_color_setting, R.id.student_setMessage, R.id.teacher_setMessage, R.id.sign_up_teacher,
            R.id.linear_myCard_teacher, R.id.draft})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_message:
                startActivity(new Intent(getActivity(), ContactsAndMessageActivity.class));
                break;
            case R.id.iv_icon:
            case R.id.student_setMessage:
            case R.id.teacher_setMessage:
                startActivity(new Intent(getActivity(), PersonalMessageActivity.class));
                break;
            case R.id.student_homework:
                // Homework and exam screens serve both roles. The only difference in the intent is
                // the title extra.
                startActivity(new Intent(getActivity(), HomeworkManageActivity.class).putExtra("title", "我的作业"));
                break;
            case R.id.teacher_homework:
                startActivity(new Intent(getActivity(), HomeworkManageActivity.class).putExtra("title", "作业管理"));
                break;
            case R.id.student_exam:
                startActivity(new Intent(getActivity(), ExamManageActivity.class).putExtra("title", "我的考试"));
                break;
            case R.id.teacher_exam:
                startActivity(new Intent(getActivity(), ExamManageActivity.class).putExtra("title", "考试管理"));
                break;
            case R.id.student_data:
            case R.id.teacher_data:
                startActivity(new Intent(getActivity(), DataBankActivity.class));
                break;
            case R.id.student_growUp:
                startActivity(new Intent(getActivity(), GrowUpActivity.class));
                break;
            case R.id.student_mydownload:
            case R.id.teacher_mydownload:
                startActivity(new Intent(getActivity(), DCourseActivity.class));
                break;
            case R.id.student_consult:
            case R.id.teacher_consult:
                startActivity(new Intent(getActivity(), MyConsultActivity.class));
                break;
            case R.id.student_set:
            case R.id.teacher_set:
                startActivity(new Intent(getActivity(), SetActivity.class));
                break;
            case R.id.student_bundling:
            case R.id.teacher_bundling:
                // Does not open a screen directly. It opens BindListActivity or BindPhoneActivity
                // depending on the server's answer.
                getBindCode();
                break;
            case R.id.sign_up:
            case R.id.sign_up_teacher:
                startActivity(new Intent(getActivity(), PayListActivity.class));
                break;
            case R.id.linear_myCard:
            case R.id.linear_myCard_teacher:
                startActivity(new Intent(getActivity(), MyCardActivity.class));
                break;
            case R.id.student_color_set:
            case R.id.teacher_color_setting:
                startActivity(new Intent(getActivity(), ColorSettingActivity.class));
                break;
            case R.id.draft:
                DraftCourseActivity.start(getActivity());
                break;
        }
    }

    /**
     * 已绑定账号的进入绑定列表，否则进入绑定页
     */
    private void getBindCode() {
        // The progress dialog is dismissed in both callbacks.
        DialogUtils.show(getActivity());
        // Sends an empty JSON body. BindListActivity uses the same request code to load the bound
        // list.
        MyHttpUtils.doNetWork("2802", new JSONObject(), new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                // The fragment may have been detached while the request ran. Without an activity,
                // neither the Toast nor startActivity can run.
                if (getActivity() == null) {
                    return;
                }
                Entity2802 entity2802 = new Gson().fromJson(response, Entity2802.class);
                // Only code -1 is treated as an error. Any other code falls through to the list
                // check, so code 1 with no sons opens BindPhoneActivity.
                if (entity2802.getCode() == -1) {
                    Toast.makeText(getActivity(), entity2802.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (entity2802.getData() != null && entity2802.getData().getSonList() != null
                        && entity2802.getData().getSonList().size() > 0) {
                    // A non-empty son list opens the list screen. A null data, a null list or an
                    // empty list opens the bind screen, tagged with Activity=mine.
                    startActivity(new Intent(getActivity(), BindListActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), BindPhoneActivity.class).putExtra("Activity", "mine"));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which is why showUnreadNum checks mailNum. Clearing
        // view makes onResume and onHiddenChanged skip showUser.
        unbinder.unbind();
        view = null;
    }
}
