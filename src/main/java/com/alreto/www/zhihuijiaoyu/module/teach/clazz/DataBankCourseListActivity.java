/*
 * Shows a paged, pull-to-refresh list of platform resources loaded by request "2704", filtered by
 * a category id and a search key. Several paths share the paging state (pageNo,
 * platformCategoryId). Switching tab, pulling down and getting a chooser result each reset pageNo
 * to 1, clear the adapter and call initData. Pulling up calls initData with the current pageNo,
 * and each non-empty response appends its rows and advances pageNo. On resume it clears the epub
 * cache and offers to delete a preview file the adapter has recorded. A static helper builds the
 * Intent that opens FBReader.
 */
package com.alreto.www.zhihuijiaoyu.module.teach.clazz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.DataBankCourseListAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2704;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.SearchDataBankActivity;
import com.alreto.www.zhihuijiaoyu.module.libary.DataBankChoseActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.EpubHeler;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.StringUtils;
import com.alreto.www.zhihuijiaoyu.utils.Zip4JUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

import okhttp3.Call;

import org.geometerplus.android.fbreader.FBReader;
import org.json.JSONException;
import org.json.JSONObject;

public class DataBankCourseListActivity extends BaseActivity {
    private DataBankCourseListAdapter adapter;
    private String TAG = getClass().getSimpleName();
    /**
     * Next page to request; starts at 1 and only grows after a page that returned rows.
     */
    private int pageNo = 1;
    /**
     * Category sent with each request: 500 or 501 from the tabs, or any id returned by the chooser
     * screen.
     */
    private int platformCategoryId = 500;
    private int pageSize = 10;
    /**
     * Evaluated when the object is constructed, before onCreate, so every getter in this chain
     * must already return a non-null object at that point.
     */
    private int schoolId = MyApp.getEntity1203().getData().getSchool().getId();
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.listview_data)
    PullToRefreshListView listviewData;
    @BindView(R.id.tv_chose)
    TextView tvChose;
    private String searchKey = "";
    /**
     * Category of the selected tab (500 or 501), sent to the chooser screen; a chooser result
     * changes platformCategoryId but not this field.
     */
    private int Default = 500;
    private Zip4JUtils zip4JUtils;
    private int courseId;//当前课id
    private String filePath;
    /**
     * 0 for the first tab and 10 for any other tab, sent to the search screen as "tag".
     */
    private int radioTag = 0;
    private boolean isNotify = false;
    private static String HOMEPAGE_CENTER = "HOMEPAGE_CENTER";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.alreto.www.zhihuijiaoyu.R.layout.activity_data_bank_course_list);
        ButterKnife.bind(this);
        isHideTop(true);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //先清理数据再展示
        EpubHeler.cleanCache();
        // A non-empty cache_path means the adapter has recorded a preview file, so the user is
        // asked whether to remove it.
        if (!StringUtils.isEmpty(adapter.cache_path))//show dialog
        {
            showdialog();
        }
    }

    private void initView() {
        courseId = getIntent().getIntExtra("courseId", -1);
        // Each button is tagged with its index so the change listener can tell the first tab from
        // the rest. The first button is checked here, before initListener registers the listener,
        // so this does not start a second load.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setTag(i);
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        }
        adapter = new DataBankCourseListAdapter(this, courseId);
        listviewData.setAdapter(adapter);
    }

    /**
     * 请求基本信息
     */
    private void initData() {
        // Dismissed in both the error and the response callback.
        final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "加载中", true);
        JSONObject jsonObject = new JSONObject();
        try {
            // classSource is 2 when MyApp.isCloud() is true and 1 otherwise.
            if (MyApp.isCloud()) {
                jsonObject.put("classSource", 2);
            } else {
                jsonObject.put("classSource", 1);
            }
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("platformCategoryId", platformCategoryId);
            // searchKey stays "" here because nothing in this class assigns it again.
            jsonObject.put("searchKey", searchKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The "2704" tag is also what onDestroy cancels.
        MyHttpUtils.doNetWork("2704", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
                // Must run on failure too, or the pull indicator keeps spinning.
                listviewData.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                LogUtil.v(TAG, "2704response:" + response);
                dialog.dismiss();
                listviewData.onRefreshComplete();
                Entity2704 entity2704 = new Gson().fromJson(response, Entity2704.class);
                // Code -1 shows the server message and leaves the list and pageNo unchanged.
                if (entity2704.getCode() == -1) {
                    Toast.makeText(DataBankCourseListActivity.this.getApplication(), entity2704.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // An empty page only shows a toast and keeps pageNo. For example, after pages
                    // 1 and 2 have loaded, pageNo is 3; if page 3 is empty, the next pull-up asks
                    // for page 3 again.
                    if (entity2704.getData().getPlatformResourceList().size() == 0) {
                        Toast.makeText(DataBankCourseListActivity.this.getApplication(), "数据加载完了", Toast.LENGTH_SHORT).show();
                    } else {
                        adapter.addAll(entity2704.getData().getPlatformResourceList());
                        pageNo++;
                    }

                }

            }
        });
    }

    private void initListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                // Tag 0 (the first button) selects category 500 with radioTag 0, and any other tag
                // selects 501 with radioTag 10. The list then restarts from page 1.
                RadioButton view = (RadioButton) group.findViewById(checkedId);
                Integer tag = (Integer) view.getTag();
                if (tag == 0) {
                    radioTag = 0;
                    platformCategoryId = 500;
                    Default = 500;
                } else {

                    radioTag = 10;
                    platformCategoryId = 501;
                    Default = 501;
                }
                pageNo = 1;
                adapter.clear();
                initData();
            }
        });
        // BOTH enables pull-down (reload) as well as pull-up (next page).
        listviewData.setMode(PullToRefreshBase.Mode.BOTH);
        listviewData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;

                adapter.clear();
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // There is no reset here, so the response is appended after the rows already
                // shown.
                initData();

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chooser and the search screen are both started with request code 10. Only result
        // code 10 with a categoryId other than -1 reloads the list. Result code 10 is passed on to
        // this activity's caller even when no category came back.
        if (requestCode == 10 && resultCode == 10) {
            if (data != null) {
                int categoryId = data.getIntExtra("categoryId", -1);
                if (categoryId != -1) {
                    platformCategoryId = categoryId;
                    pageNo = 1;
                    adapter.clear();
                    initData();
                }
            }
            setResult(10);
        }
    }

    private void showdialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否删除预览文件？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteEpub();
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    private void deleteEpub() {
        // The path is cleared and the rows are redrawn whether or not a file was found at it.
        if (!StringUtils.isEmpty(adapter.cache_path)) {
            File file = new File(adapter.cache_path);
            file.delete();
        }
        adapter.cache_path = "";
        adapter.notifyDataSetChanged();
        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.tv_chose, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_chose:
                // The chooser gets the tab's category (Default), not the last chosen one.
                startActivityForResult(new Intent(context, DataBankChoseActivity.class).putExtra("categoryId", Default), 10);
                break;
            case R.id.iv_search:
                // The search screen gets the current category, the tab marker and the course id.
                startActivityForResult(new Intent(context, SearchDataBankActivity.class).putExtra("categoryId", platformCategoryId)
                        .putExtra("tag", radioTag).putExtra("courseId", courseId), 10);
                break;
        }

    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }

    @Override

    protected void onPause() {
        super.onPause();
        isNotify = false;

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending "2704" requests so no callback touches the list or dialog after
        // destruction.
        OkHttpUtils.getInstance().cancelTag("2704");
    }

    /**
     * 跳转阅读器
     *
     * @param context
     * @return
     */
    public static Intent defaultIntent(Context context) {
        // FLAG_ACTIVITY_CLEAR_TOP makes Android reuse an FBReader already in the task and finish
        // the activities above it.
        return new Intent(context, FBReader.class).setAction("android.fbreader.action.VIEW").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
