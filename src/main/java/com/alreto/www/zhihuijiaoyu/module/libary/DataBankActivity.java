/*
 * Shows a paged, pull-to-refresh, three-column grid of platform resources and opens or downloads
 * one when it is tapped. Requests go through MyHttpUtils with code 2101 when launched with
 * HOMEPAGE_CENTER equal to 1, and with 1901 otherwise. Each request sends page, page size,
 * category, school and search key, and the results are appended to DataBankGridAdapter. The radio
 * group, pull-down and the category chooser's result each reset paging, clear the adapter and
 * reload, while pull-up only fetches the next page. A listener registered with the shared
 * DownLoadManager redraws the grid on download progress and success.
 */
package com.alreto.www.zhihuijiaoyu.module.libary;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.DataBankGridAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1901;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadListener;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadManager;
import com.alreto.www.zhihuijiaoyu.manager.download.FileHelper;
import com.alreto.www.zhihuijiaoyu.manager.download.TaskInfo;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.SearchActivity;
import com.alreto.www.zhihuijiaoyu.module.VideoActivity;
import com.alreto.www.zhihuijiaoyu.module.school.CloudClassCheckPhotoActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.EpubHeler;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.base64.Base64;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("WrongConstant")
public class DataBankActivity extends BaseActivity {

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.tv_chose)
    TextView tvChose;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.gridview)
    PullToRefreshGridView gridview;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    private String TAG = this.getClass().getSimpleName();
    private DataBankGridAdapter adapter;
    /**
     * Next page to request. initData sends it and then increments it, so it is 2 after the first
     * request; failed or empty responses step it back.
     */
    private int pageNo = 1;
    /**
     * Category sent with each request: 500 or 501 from the radio buttons, or any id returned by
     * the chooser.
     */
    private int platformCategoryId = 500;
    private int pageSize = 18;
    /**
     * Read from MyApp's Entity1203 when the activity is instantiated, so that data has to be
     * present by then.
     */
    private int schoolId = MyApp.getEntity1203().getData().getSchool().getId();
    private String searchKey = "";
    /**
     * Category handed to the chooser screen; it follows the radio buttons only, not the chooser's
     * own result.
     */
    private int Default = 500;
    private String cache_path;
    /**
     * Passed to the search screen: 0 for the first radio button and 10 for the other.
     */
    private int radioTag = 0;
    private static String HOMEPAGE_CENTER = "HOMEPAGE_CENTER";
    /**
     * Launch mode from the HOMEPAGE_CENTER extra, -1 when absent. A value of 1 hides the chooser
     * and switches the request code.
     */
    private int tag;


    private DownLoadManager manager;

    /**
     * Only progress and success do anything here; each one redraws the whole grid.
     */
    private DownLoadListener mDownloadListener = new DownLoadListener() {
        @Override
        public void onStart(TaskInfo sqlDownLoadInfo) {
        }

        @Override
        public void onProgress(TaskInfo sqlDownLoadInfo, boolean isSupportBreakpoint) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onStop(TaskInfo sqlDownLoadInfo, boolean isSupportBreakpoint) {

        }

        @Override
        public void onError(TaskInfo sqlDownLoadInfo) {

        }

        @Override
        public void onSuccess(TaskInfo sqlDownLoadInfo) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void afterSuccess(TaskInfo sqlDownLoadInfo) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is bound, and set back to null in onDestroy.
        DownLoadManager.getInstance().setAllTaskListener(mDownloadListener);
        setContentView(R.layout.activity_data_bank);
        ButterKnife.bind(this);
        isHideTop(true);
        initView();
        //网络请求
        initData();
        initListener();

    }


    @Override
    protected void onDestroy() {
        DownLoadManager.getInstance().setAllTaskListener(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The grid is redrawn on every return so its cells are rebound after another screen
        // closes.
        EpubHeler.cleanCache();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        tipsfornone.setVisibility(View.GONE);
        gridview.setVisibility(View.VISIBLE);
        tag = getIntent().getIntExtra(HOMEPAGE_CENTER, -1);
        // Tags each radio button with its index, which the checked-change listener maps to a
        // category.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setTag(i);
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
            gridview.getRefreshableView().setNumColumns(3);
        }
        if (tag == 1) {
            tvChose.setVisibility(View.GONE);
        }
        // The same shared manager instance is used to add, start and stop tasks in the item-click
        // handler.
        manager = DownLoadManager.getInstance();
        adapter = new DataBankGridAdapter(this);
        gridview.setAdapter(adapter);
    }

    private void initData() {
        // The dialog is dismissed in both the error and the response callback.
        final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "加载中", true);
        JSONObject jsonObject = new JSONObject();
        try {
            // Post-increment: the request carries the current page, and pageNo already points at
            // the next one.
            jsonObject.put("pageNo", pageNo++);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("platformCategoryId", platformCategoryId);
            jsonObject.put("schoolId", schoolId);
            jsonObject.put("searchKey", searchKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request code depends only on the launch mode; category and paging travel in the
        // body.
        String trageCode;
        if (tag == 1) {
            trageCode = "2101";
        } else {
            trageCode = "1901";
        }
        final String finalTrageCode = trageCode;
        MyHttpUtils.doNetWork(trageCode, jsonObject, new AESdecodeCallBack() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Rolls back the increment so a retry asks for the same page.
                pageNo--;
                dialog.dismiss();
                gridview.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                LogUtil.v(TAG, finalTrageCode + "response:" + response);
                dialog.dismiss();
                gridview.onRefreshComplete();
                Entity1901 entity1901 = new Gson().fromJson(response, Entity1901.class);
                // A code of -1 means failure: its message is shown and nothing is added.
                if (entity1901.getCode() == -1) {
                    Toast.makeText(context, entity1901.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // A pageNo of 2 means this response answered the first page, so an empty first
                    // page swaps the grid for the empty-state image.
                    if (entity1901.getData().getPlatformResourceList().size() == 0 && pageNo == 2) {
                        tipsfornone.setVisibility(View.VISIBLE);
                        gridview.setVisibility(View.GONE);
                    } else {
                        tipsfornone.setVisibility(View.GONE);
                        gridview.setVisibility(View.VISIBLE);
                    }
                    // An empty later page means the end. Rolling pageNo back keeps the next
                    // pull-up on the same page number.
                    if (entity1901.getData().getPlatformResourceList().size() == 0) {
                        pageNo--;
                        Toast.makeText(context, "数据加载完了", Toast.LENGTH_SHORT).show();
                    } else {
                        adapter.addAll(entity1901.getData().getPlatformResourceList());
                    }
                }
            }
        });
    }

    private void initListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                // This local tag hides the launch-mode field. Index 0 selects category 500 and any
                // other index selects 501.
                Integer tag = (Integer) radioButton.getTag();
                if (tag == 0) {
                    radioTag = 0;
                    platformCategoryId = 500;
                    Default = 500;
                } else {
                    radioTag = 10;
                    platformCategoryId = 501;
                    Default = 501;
                }
                // Restarts paging so the new category loads from page 1 into an empty adapter.
                pageNo = 1;
                adapter.clear();
                initData();
            }
        });

        // Both directions are enabled: pull-down reloads from page 1 and pull-up appends the next
        // page.
        gridview.setMode(PullToRefreshBase.Mode.BOTH);
        gridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                pageNo = 1;
                adapter.clear();
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                initData();
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int resourceType = adapter.getItem(position).getType();
                String name = adapter.getItem(position).getName();
                String resourceUrl = adapter.getItem(position).getPhotoUrl();
                // The resource is checked on disk under both its plain file name and EpubHeler's
                // encoded name.
                String fileName = EpubHeler.getFileName(resourceUrl, resourceType, name);
                File file = new File(FileHelper.getFileDefaultPath(), fileName);

                File encodefile = EpubHeler.getEncodeFile(resourceUrl, resourceType,
                        name);

                // A null URL ends the handler with a toast, whether or not a local copy exists.
                if (resourceUrl == null) {
                    Toast.makeText(DataBankActivity.this, "下载地址为空", Toast.LENGTH_SHORT).show();
                } else {
                    // When neither file exists, type 1 opens the photo viewer, type 2 opens the
                    // video screen with the URL and type 3 starts or toggles a download. Other
                    // types do nothing.
                    if (!file.exists() && !encodefile.exists()) {
                        if (resourceType == 1) {

                            startActivity(new Intent(DataBankActivity.this, CloudClassCheckPhotoActivity.class).
                                    putExtra("name", name).putExtra("url", resourceUrl));
                        } else if (resourceType == 2) {
                            startActivity(new Intent(DataBankActivity.this, VideoActivity.class).
                                    putExtra("url", resourceUrl).putExtra("name", name));
                        } else if (resourceType == 3) {

                            Entity1901.DataBean.PlatformResourceListBean bean = adapter.getItem(position);
                            // The task id is the name plus a fixed suffix, and the file is saved
                            // under the Base64 of its plain name. A return of 1 needs no further
                            // action and -1 shows a file-exists toast. A return of 0 means the
                            // task already exists, so a tap stops a running task or starts a
                            // stopped one.
                            int returnInt = manager.addTask(bean.getName() + "课件", bean.getPhotoUrl(), Base64.encode(file.getName().getBytes()), FileHelper.getFileDefaultPath());
                            if (returnInt == 1) {
                            } else {
                                if (returnInt == -1) {
                                    Toast.makeText(DataBankActivity.this, "文件已存在", Toast.LENGTH_SHORT).show();
                                } else if (returnInt == 0) {
                                    TaskInfo taskInfo = manager.getTaskInfo(bean.getName() + "课件");
                                    if (taskInfo.isOnDownloading()) {
                                        manager.stopTask(bean.getName() + "课件");
                                    } else {
                                        manager.startTask(bean.getName() + "课件");
                                    }
                                }
                            }
                            // Redraws the grid so the changed task state can show at once.
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        // Opens the local copy through EpubHeler, passing the plain-name file.
                        EpubHeler.openFile(DataBankActivity.this, resourceType, name, file);
                    }
                }
            }
        });

    }


    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the chooser's answer is handled: request and result code both 10, with a categoryId
        // other than -1.
        if (requestCode == 10 && resultCode == 10) {
            int categoryId = data.getIntExtra("categoryId", -1);
            if (categoryId != -1) {
                platformCategoryId = categoryId;
                pageNo = 1;
                adapter.clear();
                initData();
            }
        }
    }

    @OnClick({R.id.tv_chose, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_chose:
                // The chooser gets the radio-derived default category and answers through
                // onActivityResult with request code 10.
                startActivityForResult(new Intent(context, DataBankChoseActivity.class).putExtra("categoryId", Default), 10);
                break;
            case R.id.iv_search:
                // The search screen gets the current category and the radio tag (0 or 10).
                startActivity(new Intent(context, SearchActivity.class).putExtra("categoryId", platformCategoryId).putExtra("tag", radioTag));
                break;
        }
    }
}
