/*
 * Provides a screen that searches resources by name and lists the results page by page, with
 * actions to open a result, download it or attach it to a course. Typing, submitting or pulling
 * the list updates pageNo and queryString and calls initData, which posts service code 2706 and
 * fills SourceListAdapter from the reply. The adapter reports taps back through
 * OnResourceListItemClicked. A row tap opens or downloads the item. The more action shows a shared
 * popup whose buttons start downloads or launch ChooseCourseActivity, and the chosen course comes
 * back in onActivityResult, which posts service code 1909.
 */
package com.alreto.www.zhihuijiaoyu.module.inner_source;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.db.DbManager;
import com.alreto.www.zhihuijiaoyu.entity.Entity1901;
import com.alreto.www.zhihuijiaoyu.entity.Entity2706;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadManager;
import com.alreto.www.zhihuijiaoyu.manager.download.FileHelper;
import com.alreto.www.zhihuijiaoyu.manager.download.TaskInfo;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.ChooseCourseActivity;
import com.alreto.www.zhihuijiaoyu.module.CoursewareMakeDetailActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.VideoActivity;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.Courseware;
import com.alreto.www.zhihuijiaoyu.module.inner_source.adpter.OnResourceListItemClicked;
import com.alreto.www.zhihuijiaoyu.module.inner_source.adpter.SourceListAdapter;
import com.alreto.www.zhihuijiaoyu.module.school.CloudClassCheckPhotoActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.DownHelp;
import com.alreto.www.zhihuijiaoyu.utils.EpubHeler;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;
import com.alreto.www.zhihuijiaoyu.utils.T;
import com.alreto.www.zhihuijiaoyu.utils.base64.Base64;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the click listener handed to SourceListAdapter, so row taps arrive in
 * onSourceItemClicked and more taps arrive in onMoreItemClicked.
 */
public class InnerSourceSearchActivity extends BaseActivity implements OnResourceListItemClicked {

    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.rc_list)
    PullToRefreshListView rcList;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.top_view)
    View topView;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * A 1-based page number that is raised before a pull-up request and lowered again when that
     * request fails or returns a non-zero code, so the next pull-up asks for the same page again.
     */
    private int pageNo;
    /**
     * The last non-empty query sent; pull-to-refresh resends it, and onQueryTextChange compares
     * new text against it to decide whether paging restarts.
     */
    private String queryString = "";
    private SourceListAdapter adapter;
    private CustomProgress dialog;
    /**
     * Id of the resource whose popup was shown last; onActivityResult sends it as the id together
     * with the chosen course.
     */
    private int courseId;
    private View popView;
    private PopupWindow popupWindow;
    private DownLoadManager manager;
    /**
     * Absolute path of the Base64-named copy, recorded when gotoCoursewareDetail opens a local
     * file or an encoded epub.
     */
    public String cache_path;
    private boolean isTeacher;
    /**
     * Rows asked for per request, sent as pageSize.
     */
    private static final int PAGESIZE = 10;
    /**
     * Request code for ChooseCourseActivity, matched again in onActivityResult.
     */
    private static final int CHOOSEN = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inner_source_search);
        ButterKnife.bind(this);
        pageNo = 1;
        isTeacher = MyApp.isTeacher();
        manager = DownLoadManager.getInstance();
        isHideTop(true);
        createPopupView();
        setTopView();
        // The dialog must exist before initData runs, because every call dismisses and shows it.
        dialog = DialogUtils.getLoadingDialog(this, "正在加载网络....", false);
        // initView creates the adapter, so it must run before initData, which dereferences adapter
        // even on the empty-query path.
        initView();
        // With an empty query, initData only clears the list and returns, so the screen opens
        // empty and sends no request.
        initData("");
    }

    /**
     * Builds the search request from q and the current pageNo and posts it; a page 1 reply
     * replaces the list and a later page is appended.
     */
    private void initData(String q) {
        dialog.dismiss();
        dialog.show();
        JSONObject json = new JSONObject();
        try {
            json.put("categoryId", -1);
            json.put("nameLike", q);
            // An empty query never reaches the network: the list is cleared, the refresh spinner
            // and dialog are stopped, and the method returns.
            if (TextUtils.isEmpty(q)) {
                adapter.clear();
                adapter.notifyDataSetChanged();
                rcList.onRefreshComplete();
                dialog.dismiss();
                return;
            } else {
                // Paging fields are added only for a real query, for example pageNo 3 with
                // pageSize 10.
                json.put("pageNo", pageNo);
                json.put("pageSize", PAGESIZE);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Log.e("InnerSearch", "initData: " + json);
        MyHttpUtils.doNetWork("2706", json, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
                rcList.onRefreshComplete();
                // A failed pull-up undoes its increment, for example 3 back to 2, so pulling again
                // retries page 3; page 1 is never lowered here.
                if (pageNo > 1) {
                    pageNo = pageNo - 1;
                }
                Log.e("InnerSearch", "onError: error");
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                Log.e("InnerSearch", "onResponse: " + response);
                rcList.onRefreshComplete();
                if (response != null) {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    Entity2706 entity = gson.fromJson(response, Entity2706.class);
                    // Code 0 counts as success; a null entity or any other code takes the else
                    // branch and rolls pageNo back.
                    if (entity != null && entity.getCode() == 0) {
                        // Page 1 clears first, so a refresh or new query replaces the old rows
                        // instead of appending duplicates.
                        if (pageNo == 1) {
                            adapter.clear();
                            adapter.addAll(entity.getData().getAppResourceList());
                        } else {
                            adapter.addAll(entity.getData().getAppResourceList());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // For example, a pull-up that raised pageNo from 2 to 3 and got a non-zero
                        // code leaves pageNo at 2.
                        pageNo = pageNo - 1;
                        Log.e("InnerSearch", "onResponse: 加载完了");
                    }
                }

            }
        });
    }

    private void initView() {
        // Keeps the search field expanded, so the input box shows without tapping the icon.
        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint("搜索内部资料");
        // Each text change sends a request, so results follow typing; submit sends the same
        // request but keeps the current pageNo.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (TextUtils.isEmpty(query)) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    initData(query);
                    queryString = query;
                }

                // Returning false leaves the SearchView's default handling of the event in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (TextUtils.isEmpty(newText)) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    // Paging restarts only when the text differs from the last query; for example,
                    // typing "ab" after "a" sends page 1.
                    if (!newText.equals(queryString)) {
                        pageNo = 1;
                    }
                    initData(newText);
                    queryString = newText;
                }
                return false;
            }
        });

        adapter = new SourceListAdapter(this, manager, this);
        // BOTH enables pull-down to reload page 1 and pull-up to load the next page.
        rcList.setMode(PullToRefreshBase.Mode.BOTH);
        rcList.setAdapter(adapter);
        rcList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 makes the reply replace the list in initData.
                pageNo = 1;
                //刷新
                initData(queryString);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //加载
                pageNo++;
                // pageNo is raised before the request; initData's callbacks lower it again if the
                // load does not succeed.
                initData(queryString);
            }
        });
    }

    private void setTopView() {
        // Sizes the spacer view to the status-bar height so the toolbar sits below it; the cast
        // requires topView to sit in a ConstraintLayout.
        int height = getStatusBarHeight(this);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) topView.getLayoutParams();
        params.height = height;
        topView.setLayoutParams(params);
        // The toolbar's own title is blanked because the visible title is drawn by tbTitle.
        toolbar.setTitle("");
        tbTitle.setText("内部资料搜索");
        setSupportActionBar(toolbar);
        //显示navigation图标
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //给navigation图标绑定事件
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void createPopupView() {
        // The popup is inflated once here; showPopuView reuses it and rebinds its listeners for
        // each item.
        popView = getLayoutInflater().inflate(
                R.layout.course_popupwindow, null);
        popupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.color.ucrop_transparent));
        popupWindow.setOutsideTouchable(true);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onMoreItemClicked(Entity2706.DataBean.AppResourceListBean bean) {
        showPopuView(bean);
    }

    private void showPopuView(final Entity2706.DataBean.AppResourceListBean bean) {
        // Saved so the add-to-course flow can send this resource's id after ChooseCourseActivity
        // returns.
        courseId = bean.getId();
        popView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popView.findViewById(R.id.tv_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Sets the download button's label and clickability from the item's state, with states 1
        // and 4 unclickable; any other value leaves the label and clickability from the previous
        // item, since the view is reused.
        switch (bean.downloadState) {
            case 1:
                popView.findViewById(R.id.down).setClickable(false);
                ((TextView) popView.findViewById(R.id.down)).setText("下载中");
                break;
            case 2:
                popView.findViewById(R.id.down).setClickable(true);
                ((TextView) popView.findViewById(R.id.down)).setText("暂停");
                break;
            case 3:
                popView.findViewById(R.id.down).setClickable(true);
                ((TextView) popView.findViewById(R.id.down)).setText("下载");
                break;
            case 4:
                popView.findViewById(R.id.down).setClickable(false);
                ((TextView) popView.findViewById(R.id.down)).setText("已下载");
                break;
        }
        popView.findViewById(R.id.down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("InnerSearch", "onClick: 下载");
                popupWindow.dismiss();
                // Type 4 items are handed to DownHelp with their courseware data instead of the
                // file download path.
                if (bean.getType() == 4) {
                    DownHelp.getDownHelp().setCourse_id(bean.getId() + "", bean.getCoverUrl(), bean.getName(), bean.courseware, bean.getFileSize() + "");
                } else {
                    manager.getTaskInfo(EpubHeler.getTaskId(bean.getName(), bean.getType()));

                    String fileName = EpubHeler.getFileName(
                            bean.getPhotoUrl(), bean.getType(), bean.getName());
                    File saveFile = new File(FileHelper.getFileDefaultPath(),
                            fileName);
                    // A file may be stored under its plain name or under the Base64 form of that
                    // name, so both are checked.
                    File saveFile1 = new File(FileHelper.getFileDefaultPath(),
                            Base64.encode(fileName.getBytes()));
                    // If either copy exists the file is opened right away, and opening always
                    // passes the plain-name file.
                    if (saveFile.exists() || saveFile1.exists()) {

                        EpubHeler.openFile(InnerSourceSearchActivity.this, bean.getType(), bean.getName(), saveFile);
                    } else {

                        // With no URL the method returns before the adapter refresh below.
                        if (TextUtils.isEmpty(bean.getPhotoUrl())) {

                            ShowUtils.toast("下载地址为空");
                            return;
                        }
                        int retInt = manager.addTask(EpubHeler.getTaskId(bean.getName(), bean.getType()),
                                bean.getPhotoUrl(), bean.getType() == 3 ? Base64.encode(fileName.getBytes()) : fileName,
                                FileHelper.getFileDefaultPath());

                        // A result of 1 needs no action here, -1 shows a file-exists toast, and 0
                        // toggles the task that is already registered.
                        if (retInt == 1) {
                        } else if (retInt == -1) {

                            ShowUtils.toast("文件已存在");
                        } else if (retInt == 0) {
                            // On 0 the existing task is paused if it is running and started if it
                            // is not, so repeated taps alternate.
                            TaskInfo info = manager.getTaskInfo(EpubHeler.getTaskId(bean.getName(), bean.getType()));
                            if (info.isOnDownloading()) {

                                manager.stopTask(info.getTaskID());
                            } else {

                                manager.startTask(info.getTaskID());
                            }
                        }

                    }
                }
                // Refreshes the rows so each one can show the download state held by the shared
                // manager.
                adapter.notifyDataSetChanged();

            }
        });
        // The add-to-course row is shown only to teachers, and its listener is set only in that
        // case.
        if (!MyApp.isTeacher()) {
            popView.findViewById(R.id.add_).setVisibility(View.GONE);
            popView.findViewById(R.id.add).setVisibility(View.GONE);
        } else {

            popView.findViewById(R.id.add_).setVisibility(View.VISIBLE);
            popView.findViewById(R.id.add).setVisibility(View.VISIBLE);

            popView.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    Log.e("InnerSearch", "onClick: 添加到课程");
                    Intent intent = new Intent(InnerSourceSearchActivity.this, ChooseCourseActivity.class);
                    startActivityForResult(intent, CHOOSEN);
                }
            });
        }


        // Shown full-size over the list; the transparent ColorDrawable set afterwards replaces the
        // background from createPopupView.
        popupWindow.showAtLocation(rcList, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        ColorDrawable cd = new ColorDrawable(0x0);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 3 from ChooseCourseActivity is handled, and it must carry the
        // chosen course id in the "id" extra.
        if (requestCode == CHOOSEN && resultCode == 3) {
            String id = data.getStringExtra("id");
            JSONObject object = new JSONObject();
            try {
                object.put("courseid", id);
                // courseId comes from the popup shown most recently, so the last resource whose
                // menu was opened gets attached.
                object.put("id", courseId);
                object.put("resourceType", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MyHttpUtils.doNetWork("1909", object, new AESdecodeCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    T.show(InnerSourceSearchActivity.this, "加载出错");
                }

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    // The server message is shown whatever code the reply carries.
                    Entity1901 entity1901 = new Gson().fromJson(response, Entity1901.class);
                    Toast.makeText(InnerSourceSearchActivity.this, entity1901.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onSourceItemClicked(Entity2706.DataBean.AppResourceListBean bean) {
        gotoCoursewareDetail(bean);
    }

    private void gotoCoursewareDetail(final Entity2706.DataBean.AppResourceListBean bean) {
        // Type 4 items open in the courseware detail screen and not as a file.
        if (bean.getType() == 4) {
            Courseware courseware1 = DbManager.getCoursewareid(bean.getId() + "");
            // Locally saved steps are preferred; the item's own courseware is used when there is
            // no local record or it has no steps.
            if (courseware1 == null || courseware1.steps == null) {
                // The steps travel through a static field that must be set before start is called,
                // since start receives only the id, cover and name.
                CoursewareMakeDetailActivity.steps = bean.courseware;
            } else {
                CoursewareMakeDetailActivity.steps = courseware1.steps;
            }
            CoursewareMakeDetailActivity.start(context, bean.getId() + "", bean.getCoverUrl(), bean.getName());
        } else {
            int type = bean.getType();
            String fileName = EpubHeler.getFileName(
                    bean.getPhotoUrl(), bean.getType(), bean.getName());
            File saveFile = new File(FileHelper.getFileDefaultPath(),
                    fileName);
            File saveFile1 = new File(FileHelper.getFileDefaultPath(),
                    Base64.encode(fileName.getBytes()));
            String cacheName = bean.getName();
            // Either stored copy counts, but opening always passes the plain-name file.
            if (saveFile.exists() || saveFile1.exists()) { // 文件存在
                cache_path = saveFile1.getAbsolutePath();
                EpubHeler.openFile(context, bean.getType(), cacheName, saveFile);

            } else {
                if (TextUtils.isEmpty(bean.getPhotoUrl())) {
                    Toast.makeText(context, "下载地址为空", Toast.LENGTH_SHORT)
                            .show();
                } else if (type == 1) {
                    context.startActivity(new Intent(
                            context, CloudClassCheckPhotoActivity.class)
                            .putExtra("name", cacheName).putExtra("url",
                                    bean.getPhotoUrl()));

                } else if (type == 2) { // 视频播放器
                    context.startActivity(new Intent(
                            context, VideoActivity.class).putExtra("url",
                            bean.getPhotoUrl()).putExtra("name", cacheName));
                } else if (type == 3) {
                    // The task id here is the name followed by the type, for example name "A" with
                    // type 3 gives "A3", and the file is stored under the Base64 name.
                    int retInt = manager.addTask(bean.getName() + bean.getType(),
                            bean.getPhotoUrl(), Base64.encode(fileName.getBytes()),
                            FileHelper.getFileDefaultPath());
                    if (retInt == 1) {

                    } else if (retInt == -1) {

                        // On -1 the Base64-named epub is opened straight from the default download
                        // folder.
                        cache_path = saveFile1.getAbsolutePath();
                        EpubHeler.openEncodeEpubFile(context, MyApp.getBSInstance(), FileHelper.getFileDefaultPath(), Base64.encode(fileName.getBytes()));
                    } else if (retInt == 0) {

                        // On 0 the existing task under the same id is paused if it is downloading
                        // and resumed otherwise.
                        TaskInfo info = manager.getTaskInfo(bean.getName() + bean.getType());
                        if (info.isOnDownloading()) {

                            manager.stopTask(bean.getName() + bean.getType());
                        } else {

                            manager.startTask(bean.getName() + bean.getType());
                        }
                    }

                }

            }

        }
    }
}
