/*
 * Shows a paged list of platform resources fetched with trade code "2104", with pull-to-refresh in
 * both directions, and per-item actions in a bottom popup. Each request sends pageNo, pageSize and
 * searchKey and appends the returned rows to the adapter. The whole accumulated list is then
 * cached in ShowSP under "data", so a failed first page can be rebuilt from it. A row's "more"
 * callback stores the item in the data field and opens the popup. From there the user can delete
 * it ("2103"), add it to a course (ChooseCourseActivity, then "1909" in onActivityResult, which
 * reads that same field), or download or open it through DownHelp or DownLoadManager. FileDown
 * events from EventBus update each row's progress text between registration in onCreateView and
 * unregistration in onDestroyView.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.DataAdapter;
import com.alreto.www.zhihuijiaoyu.db.FileDown;
import com.alreto.www.zhihuijiaoyu.entity.Entity1901;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadManager;
import com.alreto.www.zhihuijiaoyu.manager.download.FileHelper;
import com.alreto.www.zhihuijiaoyu.module.ChooseCourseActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.PersonalCourseActivity;
import com.alreto.www.zhihuijiaoyu.module.SearchActivity;
import com.alreto.www.zhihuijiaoyu.utils.DownHelp;
import com.alreto.www.zhihuijiaoyu.utils.EpubHeler;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.ShowSP;
import com.alreto.www.zhihuijiaoyu.utils.T;
import com.alreto.www.zhihuijiaoyu.utils.base64.Base64;
import com.alreto.www.zhihuijiaoyu.view.ConfirmDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment registers itself with DataAdapter as its MoreClick listener, so row "more" taps
 * come back to moreClick below.
 */
public class Data2Fragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, DataAdapter.MoreClick {
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.tv_chose)
    TextView tvChose;
    Unbinder unbinder;
    private View view;
    private DataAdapter adapter;
    /**
     * Page number for the next request: initData sends the current value and post-increments it,
     * and the error callback decrements it again.
     */
    private int pageNo = 1;
    /**
     * Starts at 500, is replaced by a category chosen in onActivityResult, and is passed on to
     * SearchActivity as "categoryId".
     */
    private int platformCategoryId = 500;
    private int pageSize = 10;
    private String searchKey = "";
    private int Default = 500;
    private int schoolId;
    private DownLoadManager manager;
    private ArrayList<Entity1901.DataBean.PlatformResourceListBean> datas;

    public static Data2Fragment newInstance() {

        // The argument bundle is empty; the fragment needs no construction parameters.
        Bundle args = new Bundle();

        Data2Fragment fragment = new Data2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_data2, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Read from the logged-in data held by MyApp, so that data and its school must already be
        // loaded before this fragment is created.
        schoolId = MyApp.getEntity1203().getData().getSchool().getId();
        manager = DownLoadManager.getInstance();
        datas = new ArrayList<>();
        // Only teachers see the choose-course button.
        if (!MyApp.isTeacher()) {
            tvChose.setVisibility(View.GONE);
        }
        // initView must run first because initData and initListener both use the adapter and list
        // it sets up.
        initView();
        initData();
        initListener();
        // The popup is built once here and reused by every showPop call, which rebinds its button
        // listeners to the current item each time.
        popView = getActivity().getLayoutInflater().inflate(R.layout.kejian_popupwindow, null);
        popupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.ucrop_transparent));
        popupWindow.setOutsideTouchable(true);
        // Registration enables onEventMainThread for download progress; onDestroyView unregisters
        // it.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The EPUB helper's cache is cleared each time the fragment resumes.
        EpubHeler.cleanCache();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, rows are redrawn so download labels changed
        // while hidden are shown.
        if (!hidden) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();

            }
        }
    }

    private void initView() {
        adapter = new DataAdapter(getActivity(), 0, this);
        listView.setAdapter(adapter);
    }

    private void initData() {

        // A page number of 1 means a fresh list, so old rows are dropped before the request is
        // sent.
        if (pageNo == 1)
            adapter.clear();

        JSONObject jsonObject = new JSONObject();
        try {
            // Post-increment sends the current page and leaves pageNo at the next one, e.g. a
            // first call sends 1 and leaves 2.
            jsonObject.put("pageNo", pageNo++);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("searchKey", searchKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2104", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                T.show(getActivity(), "加载出错");
                if (listView != null)
                    listView.onRefreshComplete();
                // This undoes the increment so a retry asks for the same page. If pageNo is back
                // to 1, the failed request was the first page, so the cached list is shown
                // instead.
                pageNo--;
                if (pageNo == 1) {
                    // The cached string is the JSON written in onResponse; the null checks skip
                    // the fallback when nothing usable was cached.
                    Entity1901 entity1901 = new Gson().fromJson(ShowSP.getInstance(getContext()).getString("data", ""), Entity1901.class);
                    if (entity1901 != null && entity1901.getCode() != -1) {
                        adapter.addAll(entity1901.getData().getPlatformResourceList());
                        adapter.notifyDataSetChanged();
                    } else if (entity1901 != null) {
                        Toast.makeText(getActivity(), entity1901.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (listView != null)
                    listView.onRefreshComplete();
                // A code of -1 marks a server-side failure whose message is shown; any other code
                // is treated as data.
                Entity1901 entity1901 = new Gson().fromJson(response, Entity1901.class);
                if (entity1901.getCode() == -1) {
                    Toast.makeText(getActivity(), entity1901.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    adapter.addAll(entity1901.getData().getPlatformResourceList());
                    // The cache holds every row accumulated so far, not just this page, wrapped in
                    // the data.platformResourceList shape that Entity1901 parses, so the error
                    // fallback restores the full list.
                    ShowSP.getInstance(getContext()).putString("data", "{data:{platformResourceList:" + new Gson().toJson(adapter.getDatas()) + "}}");
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initListener() {
        // BOTH enables pull-down, which restarts at page 1, and pull-up, which fetches the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Rows are cleared and the page reset before the request; initData would also
                // clear because pageNo is 1.
                adapter.clear();
                pageNo = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }
        });

        // Row taps do nothing; item actions go through the adapter's "more" callback and the
        // popup.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

    }

    /**
     * pageNo is increased here and again by initData after it is sent, e.g. from pageNo 2 this
     * sends page 3 and leaves 4.
     */
    @Override
    public void onLoadMoreRequested() {
        pageNo++;
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request/result pair 10 carries a "categoryId" extra; -1, the default, means none was
        // returned, and nothing reloads.
        if (requestCode == 10 && resultCode == 10) {
            int categoryId = data.getIntExtra("categoryId", -1);

            if (categoryId != -1) {
                platformCategoryId = categoryId;
                pageNo = 1;
                initData();
            }
        }
        // The pair 3 comes from ChooseCourseActivity, started by the popup's add button. The
        // resource sent is this.data, the item last shown in the popup.
        if (requestCode == 3 && resultCode == 3) {
            String id = data.getStringExtra("id");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("courseid", id);
                jsonObject.put("id", this.data.getId());
                jsonObject.put("privateid", this.data.privateid);
                jsonObject.put("resourceType", 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MyHttpUtils.doNetWork("1909", jsonObject, new AESdecodeCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    T.show(getActivity(), "加载出错");
                }

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    Entity1901 entity1901 = new Gson().fromJson(response, Entity1901.class);
                    // The server's message is shown whether the link succeeded or not.
                    Toast.makeText(getActivity(), entity1901.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @OnClick({R.id.iv_search, R.id.tv_chose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_chose:
                PersonalCourseActivity.start(getContext());
                break;
            case R.id.iv_search:
                // Search gets the current category and radioTag, which stays 0 because nothing in
                // this class assigns it.
                startActivity(new Intent(getActivity(), SearchActivity.class)
                        .putExtra("categoryId", platformCategoryId)
                        .putExtra("tag", radioTag));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is why the network callbacks check listView for
        // null before using it.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    private View popView;
    private PopupWindow popupWindow;

    /**
     * Records the chosen item, rebinds every popup button to it, hides the add buttons for
     * non-teachers, then shows the popup at the bottom of the anchor view.
     */
    private void showPop(View view, Entity1901.DataBean.PlatformResourceListBean data) {
        this.data = data;
        popView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popView.findViewById(R.id.tv_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed first, and the deletion only runs after the confirm dialog's
                // positive button.
                popupWindow.dismiss();

                final ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
                confirmDialog.setMessage("确定要将该课件删除");

                confirmDialog.setPositiveButton("确定", new ConfirmDialog.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // Only the resource id is sent to "2103".
                            jsonObject.put("resourceId", data.getId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String tradeCode = "2103";
                        String toast = "取消收藏成功";
                        final String finalToast = toast;
                        MyHttpUtils.doNetWork(tradeCode, jsonObject, new AESdecodeCallBack() {
                            @SuppressLint("WrongConstant")
                            @Override
                            public void onResponse(String response, int id) {
                                super.onResponse(response, id);
                                try {
                                    JSONObject jsonObject1 = new JSONObject(response);
                                    if (jsonObject1.getInt("code") == -1) {
                                        Toast.makeText(getContext(), jsonObject1.getString("message"), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getContext(), finalToast, Toast.LENGTH_SHORT).show();
                                        // The local collection flag is flipped between 0 and 1,
                                        // then the list is reloaded from page 1 so it matches the
                                        // server.
                                        if (data.getIsCollection() == 0)
                                            data.setIsCollection(1);
                                        else
                                            data.setIsCollection(0);

                                        pageNo = 1;
                                        initData();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
                confirmDialog.setNegativeButton("取消", null);
                confirmDialog.show();
            }
        });

        popView.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(getContext(), ChooseCourseActivity.class);
                startActivityForResult(intent, 3);
            }
        });
        popView.findViewById(R.id.down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                //课程课件下载
                if (data.type == 4) {
                    DownHelp.getDownHelp().setCourse_id(data.id + "", data.getCoverUrl(), data.getName(), data.courseware, data.getFileSize() + "");
                }

                //文件下载
                else {
                    String filename = EpubHeler.getFileName(data.photoUrl, data.type, data.name);


                    File file = new File(FileHelper.getFileDefaultPath(), filename);

                    // Type 3 files are saved under the Base64 of their name (see addTask below),
                    // so both the plain and the encoded name are checked before a download starts.
                    String encodeName = Base64.encode(filename.getBytes());

                    File encodeFile = new File(FileHelper.getFileDefaultPath(), encodeName);
                    if (file.exists() || encodeFile.exists()) {
                        EpubHeler.openFile(getContext(), data.type, data.name, file);
                    } else {
                        if (TextUtils.isEmpty(data.photoUrl))
                            Toast.makeText(getContext(), "下载地址为空", Toast.LENGTH_SHORT).show();
                        else {
                            String taskId = EpubHeler.getTaskId(data.name, data.type);

                            // addTask's result is handled as follows: -1 means the file exists; 0
                            // means a task with this id already exists and is toggled between
                            // stopped and running; 1 needs no further action here.
                            int returnInt = manager.addTask(taskId, data.photoUrl, data.type == 3 ? Base64.encode(filename.getBytes()) : filename, FileHelper.getFileDefaultPath());

                            if (returnInt != 1)
                                if (returnInt == -1)
                                    Toast.makeText(getContext(), "文件已存在", Toast.LENGTH_SHORT).show();
                                else if (returnInt == 0) {

                                    if (manager.getTaskInfo(taskId).isOnDownloading()) {
                                        manager.stopTask(taskId);
                                    } else {
                                        manager.startTask(taskId);
                                    }
                                }
                        }
                    }

                }
            }
        });
        // Role type 2 keeps the add entries; any other role hides them. The popup view is reused
        // and never made visible again, so they stay hidden.
        if (2 != MyApp.getEntity1203().getData().getUser().getRoleType()) {
            popView.findViewById(R.id.add).setVisibility(View.GONE);
            popView.findViewById(R.id.add_).setVisibility(View.GONE);
        }
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        // Once shown, the popup gets a transparent background and is made focusable and touchable
        // so it can take input and be dismissed.
        ColorDrawable cd = new ColorDrawable(0x000000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
    }

    /**
     * Item last opened in the popup; shared by the popup listeners and onActivityResult's request
     * code 3.
     */
    Entity1901.DataBean.PlatformResourceListBean data;

    @Override
    public void moreClick(Entity1901.DataBean.PlatformResourceListBean course) {
        // The list view is the popup's anchor for every row.
        showPop(listView, course);
    }

    private int radioTag = 0;

    /**
     * EventBus delivers this on the main thread. The event id is matched against each row's id as
     * a string; only states 1, 4 and 3 trigger a redraw.
     */
    public void onEventMainThread(FileDown event) {

        if (event != null)
            for (Entity1901.DataBean.PlatformResourceListBean courseDetailListBean : adapter.getDatas()) {

                if (String.valueOf(courseDetailListBean.getId()).equals(event.id)) {
                    // The label is reset first, so an event with any other state leaves it empty
                    // until the next redraw.
                    courseDetailListBean.d = "";
                    if (event.state == 1) {
                        if (event.p != 0 && courseDetailListBean != null) {
                            // Progress is shown as downloaded count over the courseware total,
                            // e.g. p=3 with 10 items gives "  3/10"; p=0 leaves the label empty.
                            courseDetailListBean.d = "  " + event.p + "/" + courseDetailListBean.courseware.size();
                            adapter.notifyDataSetChanged();
                        }
                    } else if (event.state == 4) {
                        courseDetailListBean.d = "  已下载";
                        adapter.notifyDataSetChanged();
                    } else if (event.state == 3) {
                        courseDetailListBean.d = "";
                        adapter.notifyDataSetChanged();
                    }

                }
            }
    }

}
