/*
 * Shows a paged grid of platform resources for the user's school and lets the user open, view or
 * download each one. Each load sends request "1901" with the current page, category, school and
 * search key, then appends the parsed list to DataBankGridAdapter. Pull-down, a tab change and a
 * category picked in DataBankChoseActivity all reset pageNo to 1 and clear the adapter first;
 * pull-up fetches the next page. While the fragment is resumed, a listener on the DownLoadManager
 * singleton redraws the grid as downloads progress or finish, so download state shown in items
 * stays current.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import butterknife.Unbinder;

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
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.SearchActivity;
import com.alreto.www.zhihuijiaoyu.module.VideoActivity;
import com.alreto.www.zhihuijiaoyu.module.libary.DataBankChoseActivity;
import com.alreto.www.zhihuijiaoyu.module.school.CloudClassCheckPhotoActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.EpubHeler;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.StringUtils;
import com.alreto.www.zhihuijiaoyu.utils.T;
import com.alreto.www.zhihuijiaoyu.utils.base64.Base64;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DataFragment extends BaseFragment {
    @BindView(R.id.tv_chose)
    TextView tvChose;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.gridview)
    PullToRefreshGridView gridview;
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    Unbinder unbinder;
    private String TAG = getClass().getSimpleName();
    private View view;
    private String cache_path;
    /**
     * Next page number to request: initData sends this value and then increments it, so after a
     * response it is one past the page just asked for.
     */
    private int pageNo = 1;
    /**
     * Category sent with each request; a tab sets it to 500 or 501, and a chooser result in
     * onActivityResult can replace it with any other id.
     */
    private int platformCategoryId = 500;
    private int pageSize = 18;
    private String searchKey = "";
    /**
     * Base category of the selected tab (500 or 501), handed to DataBankChoseActivity; unlike
     * platformCategoryId, a chooser result does not overwrite it.
     */
    private int Default = 500;
    private int schoolId;
    /**
     * 0 for the first tab and 10 for the other, passed to SearchActivity as the "tag" extra.
     */
    private int radioTag = 0;
    /**
     * Gates the download callbacks: true between onResume and onPause, so progress events arriving
     * while paused do not redraw the grid.
     */
    private boolean isNotify = false;

    public static DataFragment newInstance() {
        Bundle args = new Bundle();
        DataFragment fragment = new DataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_data, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Requires the entity held by MyApp to carry a school; its id scopes every resource
        // request.
        schoolId = MyApp.getEntity1203().getData().getSchool().getId();
        initView();
        initData();
        initListener();
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the EpubHeler cache each time the fragment comes back to the foreground, before
        // the download listener is installed.
        EpubHeler.cleanCache();
        isNotify = true;
        // Replaces the manager's all-task listener on every resume; only progress and success
        // redraw the adapter, and the other callbacks are no-ops.
        DownLoadManager.getInstance().setAllTaskListener(new DownLoadListener() {
            @Override
            public void onStart(TaskInfo sqlDownLoadInfo) {
            }

            @Override
            public void onProgress(TaskInfo sqlDownLoadInfo, boolean isSupportBreakpoint) {
                if (isNotify) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onStop(TaskInfo sqlDownLoadInfo, boolean isSupportBreakpoint) {

            }

            @Override
            public void onError(TaskInfo sqlDownLoadInfo) {

            }

            @Override
            public void onSuccess(TaskInfo sqlDownLoadInfo) {
                if (isNotify) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterSuccess(TaskInfo sqlDownLoadInfo) {

            }
        });

    }

    private DownLoadManager manager;

    private void initView() {
        tipsfornone.setVisibility(View.GONE);
        gridview.setVisibility(View.VISIBLE);
        // Tags each radio child with its index, which onCheckedChanged reads to tell the first tab
        // (tag 0) from the rest.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setTag(i);
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);

        }
        manager = DownLoadManager.getInstance();
        adapter = new DataBankGridAdapter(getActivity());
        gridview.setAdapter(adapter);
    }

    private DataBankGridAdapter adapter;


    private void initData() {
        // Loading dialog shown for the request; both callbacks dismiss it.
        final CustomProgress dialog = DialogUtils.getLoadingDialog(getActivity(), "加载中", true);
        JSONObject jsonObject = new JSONObject();
        try {
            // Post-increment: page 1 is sent and pageNo becomes 2 before the response arrives.
            jsonObject.put("pageNo", pageNo++);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("platformCategoryId", platformCategoryId);
            jsonObject.put("schoolId", schoolId);
            jsonObject.put("searchKey", searchKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyHttpUtils.doNetWork("1901", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
                // ButterKnife sets bound views to null on unbind, so a response arriving after
                // onDestroyView stops here instead of touching a dead view.
                if (gridview == null) {
                    return;
                }
                gridview.onRefreshComplete();


            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                if (gridview == null) {
                    return;
                }
                gridview.onRefreshComplete();

                // A code of -1 only shows the server message; the list and pageNo are left
                // unchanged.
                Entity1901 entity1901 = new Gson().fromJson(response, Entity1901.class);
                if (entity1901.getCode() == -1) {
                    Toast.makeText(getActivity(), entity1901.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // pageNo was already advanced, so 2 means the first page came back empty
                    if (entity1901.getData().getPlatformResourceList().size() == 0 && pageNo == 2) {
                        tipsfornone.setVisibility(View.VISIBLE);
                        gridview.setVisibility(View.GONE);
                    } else {
                        tipsfornone.setVisibility(View.GONE);
                        gridview.setVisibility(View.VISIBLE);
                    }
                    // An empty page steps pageNo back so the next pull-up asks for the same page
                    // again; e.g. requesting page 3 leaves pageNo at 4, an empty reply drops it to
                    // 3.
                    if (entity1901.getData().getPlatformResourceList().size() == 0) {
                        pageNo--;
                        Toast.makeText(getActivity(), "数据加载完了", Toast.LENGTH_SHORT).show();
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
                // The checked button's tag, set in initView, picks the category: 0 gives 500, any
                // other index gives 501.
                RadioButton id = (RadioButton) group.findViewById(checkedId);
                Integer tag = (Integer) id.getTag();
                if (tag == 0) {
                    radioTag = 0;
                    platformCategoryId = 500;
                    Default = 500;
                } else {
                    radioTag = 10;
                    platformCategoryId = 501;
                    Default = 501;
                }
                // Switching tabs restarts paging from page 1 with an empty adapter so results from
                // the two categories never mix.
                pageNo = 1;
                adapter.clear();
                initData();
            }
        });
        // BOTH enables pull-down (reload from page 1) and pull-up (next page).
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
                int type = adapter.getItem(position).getType();
                String filename = adapter.getItem(position).getName();

                String resourceUrl = adapter.getItem(position).getPhotoUrl();
                if (StringUtils.isEmpty(resourceUrl)) {
                    T.show(getActivity(), "资源文件丢失");
                } else {

                    // Local name derived by EpubHeler from the URL, type and display name; a
                    // download may exist under this name or under its Base64 encoding, so both
                    // files are checked.
                    String localName = EpubHeler.getFileName(resourceUrl, type, filename);
                    File file = new File(FileHelper.getFileDefaultPath(), localName);
                    // downloaded files may also be stored under a Base64-encoded name
                    String encodedName = Base64.encode(localName.getBytes());
                    File encodedFile = new File(FileHelper.getFileDefaultPath(), encodedName);
                    // Any already-downloaded copy is opened directly; otherwise the branch below
                    // depends on type.
                    if ((file != null && file.exists()) || encodedFile.exists()) {
                        EpubHeler.openFile(getActivity(), type, filename, file);
                    } else {
                        // Type 1 opens the photo viewer and type 2 the video player, both
                        // streaming from the URL; type 3 is downloaded through the manager, and
                        // other types do nothing.
                        if (type == 1) {
                            startActivity(new Intent(getActivity(), CloudClassCheckPhotoActivity.class)
                                    .putExtra("name", filename)
                                    .putExtra("url", resourceUrl));
                        } else if (type == 2) {
                            startActivity(new Intent(getActivity(), VideoActivity.class)
                                    .putExtra("url", resourceUrl)
                                    .putExtra("name", filename));
                        } else if (type == 3) {
                            Entity1901.DataBean.PlatformResourceListBean item =
                                    adapter.getItem(position);
                            // The task is keyed by the item name plus a fixed suffix and saved
                            // under the Base64 of the local file name, matching encodedFile above.
                            int add = manager.addTask(item.getName() + "课件", item.getPhotoUrl(), Base64.encode(file.getName().getBytes()), FileHelper.getFileDefaultPath());
                            // addTask returns 1 when a new task was queued, -1 when the file
                            // already exists (toast), and 0 when a task with that key exists, in
                            // which case a click toggles it between stopped and downloading.
                            if (add != 1) {
                                if (add == -1) {
                                    Toast.makeText(getActivity(), "文件已存在", Toast.LENGTH_SHORT).show();
                                } else if (add == 0) {
                                    if (manager.getTaskInfo(item.getName() + "课件").isOnDownloading()) {
                                        manager.stopTask(item.getName() + "课件");
                                    } else {
                                        manager.startTask(item.getName() + "课件");
                                    }
                                }
                            }

                            // Redraws so the item shows the new download state immediately,
                            // without waiting for a progress callback.
                            adapter.notifyDataSetChanged();
                        }
                    }

                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a chooser result (request 10 started from tv_chose, result 10) reloads; -1 as the
        // default means no category came back and nothing changes.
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
            // The chooser receives the tab's base category (Default), not a category chosen
            // earlier.
            case R.id.tv_chose:
                startActivityForResult(new Intent(getActivity(), DataBankChoseActivity.class)
                        .putExtra("categoryId", Default), 10);
                break;
            case R.id.iv_search:
                // Search receives the category currently in effect, which may be a chooser pick,
                // plus the tab marker.
                startActivity(new Intent(getActivity(), SearchActivity.class)
                        .putExtra("categoryId", platformCategoryId)
                        .putExtra("tag", radioTag));
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops download callbacks from redrawing while the fragment is not in the foreground;
        // onResume turns them back on.
        isNotify = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases ButterKnife bindings, which nulls gridview and the other views checked in the
        // request callbacks.
        unbinder.unbind();
    }
}
