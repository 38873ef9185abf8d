/*
 * Shows one class's details in three tabs (introduction, album, courses), all built from values
 * passed in the starting Intent. The join button's visibility and its click behaviour depend on
 * the isAdd membership state. When the user is not yet a member, a popup asks for a reason and
 * sends a join request; a reply code of -1 shows the server message, and any other code shows a
 * success toast. onCreate must create the adapter in initView before initData fills it, and
 * initListener adds the page listener last.
 */
package com.alreto.www.zhihuijiaoyu.module.teach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.OfficialWebPageAdapter;
import com.alreto.www.zhihuijiaoyu.fragment.BaseFragment;
import com.alreto.www.zhihuijiaoyu.fragment.CouresFragment;
import com.alreto.www.zhihuijiaoyu.fragment.CouresIntroduceFragment;
import com.alreto.www.zhihuijiaoyu.fragment.WindowFragment;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.ClassActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级详情
 */

public class ClassDetialActivity extends BaseActivity {
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    private OfficialWebPageAdapter adapter;
    private List<BaseFragment> fragments = new ArrayList<>();
    private boolean addSuccess = false;
    private static String HOMEPAGE_CENTER = "HOMEPAGE_CENTER";
    /**
     * onClick also handles 2, meaning a join request is waiting for approval; a missing extra
     * leaves -1, and a click then does nothing.
     */
    private int isAdd;//isAdd:是否加入班级 1为已加入 0为未加入
    private int id;//班级id
    private int schoolId;//学校id
    private String photoUrl;//班级头像
    private String title;//班级名称
    private String description;//班级简介
    private String[] mTitles = {"班级简介", "相册", "课程"};
    /**
     * Evaluated when the activity object is constructed, so MyApp must already hold the logged-in
     * user's entity at that point.
     */
    private int roleType = MyApp.getEntity1203().getData().getUser().getRoleType();
    private View PopView;
    private EditText liuyanedit;
    private TextView textCanale, textConfirm;
    private PopupWindow popupWindow;
    /**
     * Filled from the HOMEPAGE_CENTER extra and passed on to the introduction fragment.
     */
    private int tag = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detial);
        ButterKnife.bind(this);
        // initView must come first because initData calls adapter.addAll on the adapter created
        // there.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 3) {
                    tvJoin.setVisibility(View.GONE);
                } else {
                    tvJoin.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        Intent intent = getIntent();

        // Missing extras fall back to -1 for tag and isAdd, and to 0 for id and schoolId.
        tag = intent.getIntExtra(HOMEPAGE_CENTER, -1);
        id = intent.getIntExtra("id", 0);
        isAdd = intent.getIntExtra("isAdd", -1);
        schoolId = intent.getIntExtra("schoolId", 0);
        title = intent.getStringExtra("title");
        description = intent.getStringExtra("description");
        photoUrl = intent.getStringExtra("photoUrl");
        setTitle(title);
        boolean ifTeacher = false;
        // Fragments are added in the same order as mTitles, so each tab label matches its page.
        // The introduction always gets ifTeacher false, while the album gets true only for a
        // member (isAdd == 1).
        fragments.add(CouresIntroduceFragment.newInstance(1, id, description, photoUrl, title, tag, new ArrayList<Integer>(), ifTeacher));
        ifTeacher = (isAdd == 1) ? true : false;
        fragments.add(WindowFragment.newInstance(id, 2, isAdd, ifTeacher));
        fragments.add(CouresFragment.newInstance(id));
        // Members never see the join button; every other state, including pending and missing,
        // shows it.
        if (isAdd == 1) {
            tvJoin.setVisibility(View.GONE);
        } else {
            tvJoin.setVisibility(View.VISIBLE);
        }
        if (MyApp.isTeacher()) {

        }
        adapter.addAll(fragments);
    }

    private void initView() {
        adapter = new OfficialWebPageAdapter(getSupportFragmentManager(), mTitles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

    }


    @OnClick(R.id.tv_join)
    public void onClick() {
        // 加入班级
        LogUtil.e(TAG, isAdd + "");
        if (isAdd == 1) {
            Toast.makeText(context, "你已加入班级，请不要重复加入！", Toast.LENGTH_SHORT).show();
        } else if (isAdd == 2) {
            Toast.makeText(context, "您已申请加入班级，待后台管理员审批！", Toast.LENGTH_SHORT).show();

        } else if (isAdd == 0) {
            joinClassWindow(tvJoin);
        }
    }


    private void joinClassWindow(View view) {
        // The popup is rebuilt on each click, so the fields are reassigned every time and the
        // listeners below refer to the current views.
        PopView = LayoutInflater.from(context).inflate(R.layout.joinclass_window, null);
        popupWindow = new PopupWindow(PopView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textCanale = (TextView) PopView.findViewById(R.id.cancle);
        textConfirm = (TextView) PopView.findViewById(R
                .id.confirm);
        liuyanedit = (EditText) PopView.findViewById(R.id.liuyan_edit);

        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity behind the popup to half opacity; the dismiss listener restores 1.0.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LogUtil.e("键盘", "pop");
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                liuyanedit.clearFocus();
                // Casts the inherited context to this activity, so it must be the activity itself
                // for the window reset to work.
                WindowManager.LayoutParams lp = ((ClassDetialActivity) context).getWindow().getAttributes();
                lp.alpha = 1.0f;
                ((ClassDetialActivity) context).getWindow().setAttributes(lp);
            }
        });
        textCanale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        textConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = liuyanedit.getText().toString();
                // An empty reason keeps the popup open and only shows a toast, so no request is
                // sent.
                if (TextUtils.isEmpty(str)) {
                    Toast.makeText(context, "请输入申请加入班级理由！", Toast.LENGTH_SHORT).show();
                } else {
                    popupWindow.dismiss();
                    joinClass(str);
                }
            }
        });
    }


    private void joinClass(String content) {
        // The loading dialog is dismissed on both the error path and the response path.
        final CustomProgress dialog = DialogUtils.getLoadingDialog(context, "加入班级", true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("classId", id);
            jsonObject.put("schoolId", schoolId);
            jsonObject.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Request code "1601" carries the class id, school id and the typed reason.
        MyHttpUtils.doNetWork("1601", jsonObject, new AESdecodeCallBack(){
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                LogUtil.v(TAG, "申请加入班级response:" + response);
                dialog.dismiss();
                try {
                    JSONObject json = new JSONObject(response);
                    // A code of -1 means the server refused, and its message is shown; any other
                    // code counts as a submitted application awaiting approval.
                    if (json.getInt("code") == -1) {
                        Toast.makeText(ClassDetialActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                        popupWindow.dismiss();
                    } else {
                        popupWindow.dismiss();
                        Toast.makeText(ClassDetialActivity.this, "申请成功，等待审批！", Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When addSuccess is set, the caller receives result code 2 with the original "poi" extra
        // (default -1), so it can locate the affected item.
        if (addSuccess) {
            Intent intent = new Intent(this, ClassActivity.class);
            intent.putExtra("poi", getIntent().getIntExtra("poi", -1));
            setResult(2, intent);
        }
    }
}
