/*
 * Shows a paged, pull-to-refresh list of the resources in one category, fetched with request
 * "2706" and displayed through SourceListAdapter. onCreate reads the category id and title from
 * the launching intent, builds the toolbar and the reusable popup, then loads page 1. Pulling down
 * resets pageNo to 1 and pulling up increments it, and a failed load steps pageNo back. Tapping an
 * item opens or downloads it according to its type. The "more" action opens a bottom popup whose
 * download button starts, pauses or resumes a DownLoadManager task, and whose teacher-only add
 * action picks a course and posts request "1909". FileDown events from EventBus update the
 * matching row's download state.
 */
package com.alreto.www.zhihuijiaoyu.module.inner_source;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.alreto.www.zhihuijiaoyu.db.FileDown;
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

import de.greenrobot.event.EventBus;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SourceListActivity extends BaseActivity implements OnResourceListItemClicked, PopupWindow.OnDismissListener {

    /**
     * Set to the absolute path of the Base64-named copy whenever a resource is opened from local
     * storage or an already stored epub is opened; this class only writes it.
     */
    public String cache_path;

    @BindView(R.id.top_view)
    View topView;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rc_list)
    PullToRefreshListView rcList;

    /**
     * Request code for the course chooser; onActivityResult acts only when it comes back with this
     * code.
     */
    private static final int CHOOSEN = 123;
    /**
     * Number of items asked for per page in the "2706" request.
     */
    private static final int PAGESIZE = 10;
    private String name;
    private String id;
    /**
     * 1-based page that initData sends; the refresh listener sets or increments it before each
     * load, and the callbacks step it back when a load fails so the next pull-up asks for the same
     * page again.
     */
    private int pageNo;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    private SourceListAdapter adapter;
    private boolean isTeacher;
    private DownLoadManager manager;
    private CustomProgress dialog;//加载网络进度框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inner_source);
        ButterKnife.bind(this);
        // Registration lets onEventMainThread receive FileDown progress events; onDestroy
        // unregisters it so a finished activity gets no more events.
        EventBus.getDefault().register(this);
        // The id must be a numeric string, because initData passes it to Integer.parseInt; a
        // missing or non-numeric id throws NumberFormatException on the first load.
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        pageNo = 1;
        isTeacher = MyApp.isTeacher();
        manager = DownLoadManager.getInstance();
        isHideTop(true);
        // The popup view and window are built once here and reused by every showPopuView call.
        createPopupView();
        setTopView();
        // The dialog has to exist before initData, which shows it at the start of each request.
        dialog = DialogUtils.getLoadingDialog(this, "正在加载网络....", false);

        // initView runs before initData because the response callback writes into the adapter that
        // initView creates.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The epub cache is cleared every time the activity comes back to the foreground, for
        // example after returning from a reader.
        EpubHeler.cleanCache();
    }

    /**
     * 设置顶部状态栏沉侵
     */
    private void setTopView() {
        //设置顶部状态栏沉侵 需要在SETCONTENTVIEW之后设置
        int height = getStatusBarHeight(this);
        // The spacer view topView is given exactly the status bar height, so the toolbar sits just
        // below the status bar.
        ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) topView.getLayoutParams();
        params.height = height;
        topView.setLayoutParams(params);

        // The built-in title is emptied so that only tbTitle shows the category name.
        toolbar.setTitle("");
        tbTitle.setText(name);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Each request shows the loading dialog, and both callbacks below dismiss it.
        dialog.show();
        JSONObject json = new JSONObject();
        try {
            // Android's JSONObject.put with a null value removes the key, so nameLike is never
            // sent and the category is not filtered by name.
            json.put("categoryId", Integer.parseInt(id));
            json.put("nameLike", null);
            json.put("pageNo", pageNo);
            json.put("pageSize", PAGESIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("jiyk", "initData: " + json);
        // Request "2706" goes through MyHttpUtils; the AESdecodeCallBack subclass receives the
        // result through onError or onResponse.
        MyHttpUtils.doNetWork("2706", json, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
                // This stops the pull indicator even on failure, so the list can be pulled again.
                rcList.onRefreshComplete();
                // Only pages after the first are rolled back. For example, a failed load of page 3
                // leaves pageNo at 2, so the next pull-up asks for page 3 again.
                if (pageNo > 1) pageNo--;
                Log.e("jiyk", "onError: error");
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                Log.e("jiyk", "onResponse: " + response);
                rcList.onRefreshComplete();
                if (response != null) {
                    // A null response skips parsing entirely and leaves pageNo as it was.
                    Entity2706 entity = new GsonBuilder().serializeNulls().create().fromJson(response, Entity2706.class);
                    if (entity != null && entity.getCode() == 0) {
                        // Page 1 comes from the first load or a pull-down, so it replaces the
                        // rows; later pages are appended after the existing ones.
                        if (pageNo == 1) {
                            adapter.clear();
                            adapter.addAll(entity.getData().getAppResourceList());
                        } else {
                            adapter.addAll(entity.getData().getAppResourceList());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // A non-zero code is treated as the end of the data, and pageNo is stepped
                        // back so a later pull-up retries the same page.
                        pageNo--;
                        Log.e("jiyk", "onResponse: 加载完了");
                    }
                }
            }
        });
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // The search icon is shown and made clickable here; a tap opens InnerSourceSearchActivity.
        imgSearch.setVisibility(View.VISIBLE);
        imgSearch.setEnabled(true);
        imgSearch.setClickable(true);
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SourceListActivity.this, InnerSourceSearchActivity.class));
            }
        });

        // The adapter receives the activity as its OnResourceListItemClicked listener, so row taps
        // land in onSourceItemClicked and onMoreItemClicked.
        adapter = new SourceListAdapter(this, manager, this);
        // Mode.BOTH turns on both gestures that the listener below handles: pull down to reload
        // and pull up for the next page.
        rcList.setMode(PullToRefreshBase.Mode.BOTH);
        rcList.setAdapter(adapter);
        rcList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo++;
                initData();
            }
        });
    }

    private View popView;
    private PopupWindow popupWindow;

    @Override
    public void onMoreItemClicked(Entity2706.DataBean.AppResourceListBean bean) {
        //底部弹窗
        Log.e("jiyk", "onMoreItemClicked: ");
        showPopuView(bean);

    }

    /**
     * Id of the resource whose popup was opened last; onActivityResult sends it as "id" in request
     * 1909.
     */
    private int courseId;

    /**
     * The popup fills the screen with a transparent background and can be dismissed by touches
     * outside it.
     */
    private void createPopupView() {
        popView = getLayoutInflater().inflate(R.layout.course_popupwindow, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.ucrop_transparent));
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * popView is shared across popups, so every listener and label is re-bound here for the
     * current bean, and courseId is updated for a later add-to-course result.
     */
    private void showPopuView(Entity2706.DataBean.AppResourceListBean bean) {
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
        // downloadState 1 and 4 show a non-clickable label, while 2 and 3 are clickable. Any other
        // value leaves the label and clickability from the previous popup.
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
            public void onClick(View v) {
                Log.e("jiyk", "onClick: 下载");
                popupWindow.dismiss();

                // Type 4 items are handed to DownHelp together with their courseware steps; every
                // other type goes through DownLoadManager.
                if (bean.getType() == 4) {
                    DownHelp.getDownHelp().setCourse_id("" + bean.getId(), bean.getCoverUrl(), bean.getName(), bean.courseware, "" + bean.getFileSize());
                } else {
                    manager.getTaskInfo(EpubHeler.getTaskId(bean.getName(), bean.getType()));
                    String fileName = EpubHeler.getFileName(bean.getPhotoUrl(), bean.getType(), bean.getName());

                    File file = new File(FileHelper.getFileDefaultPath(), fileName);

                    // A downloaded file may be stored under its plain name or under the Base64
                    // encoding of that name (type 3 is saved encoded). If either exists, the file
                    // is opened instead of downloaded.
                    File encodeFile = new File(FileHelper.getFileDefaultPath(), Base64.encode(fileName.getBytes()));
                    if (file.exists() || encodeFile.exists()) {
                        EpubHeler.openFile(SourceListActivity.this, bean.getType(), bean.getName(), file);
                    } else {
                        if (TextUtils.isEmpty(bean.getPhotoUrl())) {
                            ShowUtils.toast("下载地址为空");
                            return;
                        } else {
                            // The code handles three return values of addTask. A value of 1 means
                            // a new task was queued. A value of -1 shows a "file exists" toast. A
                            // value of 0 looks up the existing task and pauses it if it is
                            // downloading, or restarts it if it is not.
                            int retInt = manager.addTask(EpubHeler.getTaskId(bean.getName(), bean.getType()), bean.getPhotoUrl(), bean.getType() == 3 ? Base64.encode(fileName.getBytes()) : fileName, FileHelper.getFileDefaultPath());
                            if (retInt != 1) {
                                if (retInt == -1) {
                                    ShowUtils.toast("文件已存在");
                                } else if (retInt == 0) {
                                    TaskInfo info = manager.getTaskInfo(EpubHeler.getTaskId(bean.getName(), bean.getType()));
                                    if (info.isOnDownloading()) {
                                        manager.stopTask(info.getTaskID());
                                    } else {
                                        manager.startTask(info.getTaskID());
                                    }
                                }
                            }
                        }
                    }
                }
                // The adapter is refreshed after every button press so the rows reflect the new
                // task state.
                adapter.notifyDataSetChanged();
            }
        });
        // Only teachers see the add-to-course views; others have both hidden so the layout
        // collapses.
        if (MyApp.isTeacher()) {
            popView.findViewById(R.id.add_).setVisibility(View.VISIBLE);
            popView.findViewById(R.id.add).setVisibility(View.VISIBLE);
            popView.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    Log.e("jiyk", "onClick: 添加到课程");
                    Intent intent = new Intent(SourceListActivity.this, ChooseCourseActivity.class);
                    startActivityForResult(intent, CHOOSEN);
                }
            });
        } else {
            popView.findViewById(R.id.add_).setVisibility(View.GONE);
            popView.findViewById(R.id.add).setVisibility(View.GONE);
        }
        //位置设置在当前activity根视图的底部
        popupWindow.showAtLocation(rcList, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        // After the popup is shown, its background is swapped for a ColorDrawable built from
        // 0x000000, whose alpha byte is zero.
        ColorDrawable cd = new ColorDrawable(0x000000);
        popupWindow.setBackgroundDrawable(cd);
        //设置popupwindow可获取焦点
        popupWindow.setFocusable(true);
        //设置popupwindow可触摸
        popupWindow.setTouchable(true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the chooser's result code 3 is acted on, and the returned intent is expected to
        // carry the chosen course's "id".
        if (requestCode == CHOOSEN && resultCode == 3) {
            String courseid = data.getStringExtra("id");
            JSONObject jsonObject = new JSONObject();
            try {
                // The payload sends the chosen course as courseid, the resource saved in courseId
                // as id, and a fixed resourceType of 1.
                jsonObject.put("courseid", courseid);
                jsonObject.put("id", courseId);
                jsonObject.put("resourceType", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MyHttpUtils.doNetWork("1909", jsonObject, new AESdecodeCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    T.show(SourceListActivity.this, "加载出错");
                }

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    Entity1901 entity1901 = new Gson().fromJson(response, Entity1901.class);
                    // The server's message is shown as a toast whatever its result code.
                    Toast.makeText(SourceListActivity.this, entity1901.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onSourceItemClicked(Entity2706.DataBean.AppResourceListBean bean) {
        Log.e("jiyk", "onSourceItemClicked: ");
        gotoCoursewareDetail(bean);

    }


    private void gotoCoursewareDetail(Entity2706.DataBean.AppResourceListBean bean) {
        // For type 4, steps saved in the local database take priority over those in the list item.
        // The static steps field must be set before start, which reads it.
        if (bean.getType() == 4) {
            Courseware courseware = DbManager.getCoursewareid("" + bean.getId());
            if (courseware == null || courseware.steps == null) {
                CoursewareMakeDetailActivity.steps = bean.courseware;
            } else {
                CoursewareMakeDetailActivity.steps = courseware.steps;
            }

            CoursewareMakeDetailActivity.start(context, "" + bean.getId(), bean.getCoverUrl(), bean.getName(), 1);
        } else {
            int resourceType = bean.getType();// 资源类型

            String fileName = EpubHeler.getFileName(bean.getPhotoUrl(), bean.getType(), bean.getName());

            File file = new File(FileHelper.getFileDefaultPath(), fileName);

            File encodeFile = new File(FileHelper.getFileDefaultPath(), Base64.encode(fileName.getBytes()));
            String name = bean.getName();
            // A local copy under either name is opened directly, with no network access.
            if (file.exists() || encodeFile.exists()) {
                cache_path = encodeFile.getAbsolutePath();
                EpubHeler.openFile(context, bean.getType(), name, file);
            } else {
                // Without a local copy, an empty URL shows a toast. Type 1 opens the image viewer
                // and type 2 opens the video player, both with the remote URL. Type 3 downloads
                // the epub. Any other type does nothing.
                if (TextUtils.isEmpty(bean.getPhotoUrl())) {
                    Toast.makeText(context, "下载地址为空", Toast.LENGTH_SHORT).show();
                } else if (resourceType == 1) {
                    context.startActivity(new Intent(context, CloudClassCheckPhotoActivity.class)
                            .putExtra("name", name)
                            .putExtra("url", bean.getPhotoUrl()));
                } else if (resourceType == 2) {
                    context.startActivity(new Intent(context, VideoActivity.class)
                            .putExtra("url", bean.getPhotoUrl())
                            .putExtra("name", name));
                } else if (resourceType == 3) {
                    // The task id here is the name followed by the type, for example "Intro" with
                    // type 3 gives "Intro3". The same string is used below to look up, stop or
                    // start the task.
                    int returnInt = manager.addTask(bean.getName() + bean.getType(), bean.getPhotoUrl(), Base64.encode(fileName.getBytes()), FileHelper.getFileDefaultPath());
                    if (returnInt != 1) {
                        // A value of -1 is handled as "already stored", so the encoded epub is
                        // opened from the default download path.
                        if (returnInt == -1) {
                            cache_path = encodeFile.getAbsolutePath();
                            EpubHeler.openEncodeEpubFile(context, MyApp.getBSInstance(), FileHelper.getFileDefaultPath(), Base64.encode(fileName.getBytes()));
                        } else if (returnInt == 0) {
                            // A value of 0 toggles the existing task between stopped and running.
                            if (manager.getTaskInfo(bean.getName() + bean.getType()).isOnDownloading()) {
                                manager.stopTask(bean.getName() + bean.getType());
                            } else
                                manager.startTask(bean.getName() + bean.getType());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finish is called explicitly after the default back handling.
        super.onBackPressed();
        finish();
    }

    /**
     * popupwindow消失
     */
    @Override
    public void onDismiss() {
        // Dismissing the popup restores the window to full opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }

    /**
     * Runs on the main thread for each FileDown event and scans every row whose id string equals
     * event.id. For state 1, progress p is copied into downloadedProgress. The state is stored as
     * downloadState in every case, and the list is redrawn for each match.
     */
    public void onEventMainThread(FileDown event) {
        if (event != null) {
            for (Entity2706.DataBean.AppResourceListBean bean : adapter.getDatas()) {
                if (String.valueOf(bean.getId()).equals(event.id)) {
                    switch (event.state) {
                        case 1:
                            bean.downloadedProgress = ("" + event.p);
                            break;
                        default:
                            break;
                    }
                    bean.downloadState = (event.state);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


}
