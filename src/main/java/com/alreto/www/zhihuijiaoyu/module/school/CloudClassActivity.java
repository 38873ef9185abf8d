/*
 * Shows cloud-class categories as tabs, one CloudClassPagerFragment per category fetched with
 * trade code "1802". onCreate starts the request and wires listeners; the response fills
 * entity1802 and initView builds titles, fragments and the adapter. The selected tab's value and
 * title let the add button open AddCourseActivity for that category, and a result code of 10 from
 * either child screen clears everything and refetches. The user's role, read when the activity is
 * constructed, decides whether the add button and manage menu appear.
 */
package com.alreto.www.zhihuijiaoyu.module.school;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.OfficialWebPageAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1802;
import com.alreto.www.zhihuijiaoyu.fragment.BaseFragment;
import com.alreto.www.zhihuijiaoyu.fragment.CloudClassPagerFragment;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.EditCloudClassTitleActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.AddCourseActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudClassActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.add_course)
    ImageView addCourse;
    private List<BaseFragment> fragments=new ArrayList<>();
    private OfficialWebPageAdapter adapter;
    private String[] mTitles;
    private String TAG=getClass().getSimpleName();
    private Entity1802 entity1802;
    private CustomProgress dialog;
    private boolean isFirst = true;
    /**
     * Read during construction, so MyApp.getEntity1203() and its data must already be present
     * before this activity is created.
     */
    private int roleType=MyApp.getEntity1203().getData().getUser().getRoleType();
    private boolean highRole=MyApp.getEntity1203().getData().isIfHighRole();
    /**
     * Value and title of the selected category; they stay 0 and null until a page is selected.
     */
    private int id;
    private String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_class);
        ButterKnife.bind(this);
        setTitle("云课堂");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))){
            tvTitle.setText(getIntent().getStringExtra("name"));
        }
        reqGetTitle();
        initListener();

        MyApp.isTeach=true;
    }

    private void initView() {
        //按角色显示新建课程
        if (roleType==1){
            // INVISIBLE keeps the button's space in the layout; roles other than 1 or 2 leave the
            // layout's own visibility.
            addCourse.setVisibility(View.INVISIBLE);
        }else if (roleType==2){
            addCourse.setVisibility(View.VISIBLE);
        }


        List<Entity1802.DataBean.CommonDictionaryListBean> commonDictionaryList=entity1802.getData().getCommonDictionaryList();
        // Titles and fragments are filled in the same order, so tab i shows entry i's showValue
        // and a fragment for its value.
        mTitles=new String[commonDictionaryList.size()];
        for (int i = 0; i < entity1802.getData().getCommonDictionaryList().size(); i++) {
                mTitles[i]=commonDictionaryList.get(i).getShowValue();
            fragments.add(CloudClassPagerFragment.newInstance(commonDictionaryList.get(i).getValue()));
        }
        adapter = new OfficialWebPageAdapter(getSupportFragmentManager(),mTitles);
        adapter.addAll(fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        dialog.dismiss();
    }

    /**
     * 获取分类标题（1802）
     */
    private void reqGetTitle() {
        // A new dialog is made for each request, including reloads from onActivityResult.
        dialog= DialogUtils.getLoadingDialog(this,"正在加载网络...",true);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("code","cloudCourse");
            jsonObject.put("schoolId", MyApp.getEntity1203().getData().getSchool().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("1802", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id1) {
                super.onError(call, e, id1);
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                LogUtil.e(TAG,"1802response："+response.toString());
                entity1802 = new Gson().fromJson(response,Entity1802.class);
                // Code -1 shows the server message and stops; an empty category list also stops
                // with no tabs, so initView only runs with at least one entry.
                if (entity1802.getCode()==-1){
                    dialog.dismiss();
                    Toast.makeText(context, entity1802.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (entity1802.getData().getCommonDictionaryList().size() == 0) {
                    dialog.dismiss();
                    return;
                }
                initView();
            }
        });
    }


    /**
     * 初始化监听
     */
    private void initListener() {
        if (highRole){
            // Only users with the high-role flag get the menu that opens the title editor with the
            // current entity1802, request code 10.
            setRightClick(R.drawable.menumange, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(CloudClassActivity.this,EditCloudClassTitleActivity.class).putExtra("entity1802",entity1802),10);
                }
            });
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the chosen category for the add button; the list index matches the tab
                // position because initView builds tabs in list order.
                id=entity1802.getData().getCommonDictionaryList().get(position).getValue();
                title=entity1802.getData().getCommonDictionaryList().get(position).getShowValue();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @OnClick(R.id.add_course)
    public void onViewClicked() {
        // Nothing happens until categories have loaded and at least one exists.
        if (entity1802 == null || entity1802.getData() == null
                || entity1802.getData().getCommonDictionaryList() == null
                || entity1802.getData().getCommonDictionaryList().isEmpty()) {
            return;
        }
        // With no page selected yet, the first category is used; e.g. before any swipe, id and
        // title come from entry 0.
        if (id==0){
            id=entity1802.getData().getCommonDictionaryList().get(0).getValue();
        }
        if (TextUtils.isEmpty(title)){
            title=entity1802.getData().getCommonDictionaryList().get(0).getShowValue();
        }
        // JumpType 3 and request code 10 are passed on; a result code of 10 triggers the reload in
        // onActivityResult.
        startActivityForResult(new Intent(this, AddCourseActivity.class).putExtra("id",id).putExtra("title",title).putExtra("JumpType",3),10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both child screens use request code 10. The old fragments are cleared from the adapter
        // and the list first, otherwise initView would append a second copy of every tab.
        if (requestCode==10&&resultCode==10){
            adapter.clear();
            fragments.clear();
            reqGetTitle();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Result code 10 is set on every pause, so a caller that started this screen for a result
        // receives 10.
        setResult(10);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.isTeach=false;
        // Drops the flag set in onCreate and cancels OkHttpUtils requests tagged "1802".
        OkHttpUtils.getInstance().cancelTag("1802");
    }
}
