/*
 * Shows the detail page of one resource named by the "id" and "type" intent extras. Type 3 is the
 * e-book path, which downloads through DownLoadManager tasks and opens local files; any other type
 * is courseware, which hands downloading to DownHelp and reading to CoursewareMakeDetailActivity.
 * onCreate binds views, sets the download label from the local Courseware record, starts initData
 * (request 1916) and wires the buttons, all of which do nothing until that response fills
 * dataBean. Download progress reaches the down label two ways: the manager's all-task listener for
 * e-books and EventBus FileDown events for courseware. The shelf button toggles with requests
 * 2102/2103, and the popup's add item picks a course in ChooseCourseActivity, whose result sends
 * request 1909.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.CourseDetailAdapter;
import com.alreto.www.zhihuijiaoyu.db.DbManager;
import com.alreto.www.zhihuijiaoyu.db.FileDown;
import com.alreto.www.zhihuijiaoyu.entity.Entity1901;
import com.alreto.www.zhihuijiaoyu.entity.Entity1916;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadListener;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadManager;
import com.alreto.www.zhihuijiaoyu.manager.download.FileHelper;
import com.alreto.www.zhihuijiaoyu.manager.download.TaskInfo;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.Courseware;
import com.alreto.www.zhihuijiaoyu.utils.DownHelp;
import com.alreto.www.zhihuijiaoyu.utils.EpubHeler;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;
import com.alreto.www.zhihuijiaoyu.utils.T;
import com.alreto.www.zhihuijiaoyu.utils.base64.Base64;

import de.greenrobot.event.EventBus;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课件的详情页面
 */

public class CourseDetailActivity extends BaseActivity implements CourseDetailAdapter.Click {
    /**
     * Views are filled by ButterKnife.bind(this) in onCreate and stay null before it; the
     * generated binding class clears them again on unbind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.collect)
    LinearLayout collect;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.read)
    LinearLayout read;
    @BindView(R.id.down)
    TextView down;
    @BindView(R.id.collect_tv)
    TextView collect_tv;
    @BindView(R.id.iv_backc)
    ImageView ivBack;
    @BindView(R.id.more)
    ImageView more;

    /**
     * Resource detail parsed from the 1916 response; null until that response arrives, so every
     * click handler checks it first. Its isCollection flag, 0 or 1, drives the shelf button.
     */
    Entity1916.DataBean dataBean;
    /**
     * Resource kind from the intent, 0 if the extra is missing; 3 selects the e-book branch
     * everywhere, any other value the courseware branch.
     */
    private int type;
    private String TAG = getClass().getSimpleName();
    /**
     * Resource id from the intent: sent with 1916, compared with FileDown event ids, and parsed as
     * an int for 1909, so it must be numeric there.
     */
    private String id;
    private DownLoadManager manager;
    /**
     * Set when read is pressed so that a finished e-book download opens the file at once in
     * onSuccess; cleared in onDestroy.
     */
    private boolean readc;
    private PopupWindow popupWindow;
    private View popView;
    int end = 0;

    /**
     * Callers pass the type and id that onCreate reads back from the same extra keys.
     */
    public static void start(Context context, int type, String id) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_detail_layout);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        isHideTop(true);
        // Only courseware takes its first label from the database; an e-book label is set later
        // from the 1916 response and download progress.
        if (type == 3) {
            tvTitle.setText("电子书");
        } else {
            tvTitle.setText("课件");
            // dstate uses the same codes 1 to 4 as FileDown.state in onEventMainThread, so the
            // label reads the same before and after events arrive; with no record the layout's own
            // text stays.
            Courseware coursewar = DbManager.getCourseInfoDao().queryOneid(id);
            if (coursewar != null) {
                if (coursewar.dstate == 1) {
                    down.setText("下载中");
                } else if (coursewar.dstate == 2) {
                    down.setText("暂停");

                } else if (coursewar.dstate == 3) {
                    down.setText("下载");
                } else if (coursewar.dstate == 4) {
                    down.setText("已下载");

                }
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The 1916 response handler reads manager, which is assigned on the next line.
        initData();
        manager = DownLoadManager.getInstance();

        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataBean != null) {
                    if (type == 3) {
                        // An e-book may be stored under its plain name or under the Base64 of that
                        // name's bytes, so both paths are checked; if either exists the book
                        // counts as downloaded.
                        String name = EpubHeler.getFileName(dataBean.photoUrl, (int) dataBean.type, dataBean.name);
                        File file = new File(FileHelper.getFileDefaultPath(), name);
                        String name22 = Base64.encode(name.getBytes());
                        File file2 = new File(FileHelper.getFileDefaultPath(), name22);

                        if (!file.exists() && !file2.exists()) {
                            if (TextUtils.isEmpty(dataBean.photoUrl)) {
                                Toast.makeText(CourseDetailActivity.this, "下载地址为空", Toast.LENGTH_SHORT).show();
                            } else {
                                String taskId = EpubHeler.getTaskId(dataBean.name, (int) dataBean.type);
                                // When dataBean.type is 3 the file is saved under the Base64 name,
                                // the second path checked above. Results: 1 means queued, -1 the
                                // file already exists, 0 the task is already known.
                                int result = manager.addTask(taskId, dataBean.photoUrl, dataBean.type == 3 ? Base64.encode(name.getBytes()) : name, FileHelper.getFileDefaultPath());
                                switch (result) {
                                    case 1:// 任务添加成功，等待下载
                                        break;
                                    case -1:
                                        Toast.makeText(CourseDetailActivity.this, "文件已存在", Toast.LENGTH_SHORT).show();

                                        break;
                                    // For a known task the button toggles: a running download is
                                    // stopped and labelled paused, a stopped one is resumed.
                                    case 0:// 任务已存在，获取状态
                                        TaskInfo taskInfo = manager.getTaskInfo(taskId);
                                        if (taskInfo.isOnDownloading()) {
                                            down.setText("暂停");
                                            manager.stopTask(taskId);// 停止下载
                                        } else {
                                            manager.startTask(taskId);// 开始下载
                                        }
                                        break;
                                }
                            }
                        } else {
                            Toast.makeText(CourseDetailActivity.this, "文件已存在", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Courseware downloads go to DownHelp; their progress comes back as
                        // FileDown events handled in onEventMainThread.
                        DownHelp.getDownHelp().setCourse_id(dataBean.id, dataBean.coverUrl, dataBean.descritpion, dataBean.courseware, dataBean.fileSize + "");
                    }
                }

            }
        });
        read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataBean != null) {
                    // Records the wish to read so onSuccess opens the book once a download started
                    // here finishes.
                    readc = true;
                    if (type == 3) {
                        final String name = EpubHeler.getFileName(dataBean.photoUrl, (int) dataBean.type, dataBean.name);
                        final File file = new File(FileHelper.getFileDefaultPath(), name);
                        String name22 = Base64.encode(name.getBytes());
                        File file2 = new File(FileHelper.getFileDefaultPath(), name22);
                        if (!file.exists() && !file2.exists()) {
                            if (TextUtils.isEmpty(dataBean.photoUrl)) {
                                Toast.makeText(CourseDetailActivity.this, "下载地址为空", Toast.LENGTH_SHORT).show();
                            } else {
                                String taskId = EpubHeler.getTaskId(dataBean.name, (int) dataBean.type);
                                int result = manager.addTask(taskId, dataBean.photoUrl, dataBean.type == 3 ? Base64.encode(name.getBytes()) : name, FileHelper.getFileDefaultPath());
                                switch (result) {
                                    case 1:// 任务添加成功，等待下载
                                        break;
                                    case -1:
                                        Toast.makeText(CourseDetailActivity.this, "文件已存在", Toast.LENGTH_SHORT).show();
                                        break;
                                    // Unlike the download button, read never stops a running task;
                                    // it only resumes a stopped one.
                                    case 0:// 任务已存在，获取状态
                                        TaskInfo taskInfo = manager.getTaskInfo(taskId);
                                        if (!taskInfo.isOnDownloading()) {
                                            manager.startTask(taskId);// 开始下载
                                        }
                                        break;
                                }
                            }
                        } else {
                            EpubHeler.openFile(CourseDetailActivity.this, (int) dataBean.type, dataBean.name, file);
                        }


                    } else {
                        // Steps saved locally for this courseware win over the server's courseware
                        // list. The static steps field must be set before start so the next screen
                        // can read it.
                        if ((DbManager.getCoursewareid(dataBean.id) != null) && (DbManager.getCoursewareid(dataBean.id).steps != null)) {
                            CoursewareMakeDetailActivity.steps = DbManager.getCoursewareid(dataBean.id).steps;
                        } else {
                            CoursewareMakeDetailActivity.steps = dataBean.courseware;
                        }
                        CoursewareMakeDetailActivity.start(CourseDetailActivity.this, "" + id, dataBean.coverUrl, dataBean.name, 2);
                    }
                }


            }
        });
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataBean != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("resourceId", dataBean.id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String url = "";
                    String toast = "";
                    // The button is redrawn for the new state before the request; isCollection
                    // itself changes only after a successful reply, so showCollectState can
                    // restore the old look on error. Example: isCollection 0 sends 2102 and shows
                    // 已加入; a code -1 reply redraws from isCollection 0, back to 书架.
                    if (dataBean.isCollection == 0) {
                        url = "2102";
                        toast = "加入成功";
                        collect_tv.setText("已加入");
                        icon.setImageResource(R.drawable.da);
                        collect_tv.setTextColor(getResources().getColor(R.color.actionsheet_blue));
                    } else {
                        url = "2103";
                        toast = "取消成功";
                        collect_tv.setText("书架");
                        icon.setImageResource(R.drawable.d);

                        collect_tv.setTextColor(getResources().getColor(R.color.app_green));
                    }

                    // Copied into a final local so the anonymous callback can use it.
                    final String finalToast = toast;
                    MyHttpUtils.doNetWork(url, jsonObject, new AESdecodeCallBack() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            super.onError(call, e, id);
                            showCollectState();
                        }

                        @SuppressLint("WrongConstant")
                        @Override
                        public void onResponse(String response, int id) {
                            super.onResponse(response, id);
                            try {
                                JSONObject jsonObject1 = new JSONObject(response);
                                // Code -1 means failure with a server message; any other code
                                // counts as success and flips isCollection between 0 and 1,
                                // matching what the button already shows.
                                if (jsonObject1.getInt("code") == -1) {
                                    Toast.makeText(CourseDetailActivity.this, jsonObject1.getString("message"), Toast.LENGTH_SHORT).show();
                                    showCollectState();
                                } else {
                                    Toast.makeText(CourseDetailActivity.this, finalToast, Toast.LENGTH_SHORT).show();
                                    if (dataBean.isCollection == 0) {
                                        dataBean.isCollection = 1;
                                    } else {
                                        dataBean.isCollection = 0;
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showCollectState();
                            }
                        }
                    });
                }


            }
        });
        // One listener for every download task; each callback that acts first matches the task URL
        // against this book's photoUrl, so progress of other downloads is ignored.
        DownLoadManager.getInstance().setAllTaskListener(new DownLoadListener() {
            @Override
            public void onStart(TaskInfo taskInfo) {


            }

            @Override
            public void onProgress(TaskInfo taskInfo, boolean isSupportBreakpoint) {
                if (type == 3 && dataBean != null && dataBean.photoUrl != null && dataBean.photoUrl.equals(taskInfo.getUrl())) {
                    // Example: a task at 40 percent shows 已下载40%.
                    down.setText("已下载" + taskInfo.getProgress() + "%");
                }

            }

            @Override
            public void onStop(TaskInfo taskInfo, boolean isSupportBreakpoint) {
            }

            @Override
            public void onError(TaskInfo taskInfo) {

            }

            @Override
            public void onSuccess(TaskInfo taskInfo) {
                if (type == 3 && dataBean != null && dataBean.photoUrl != null && dataBean.photoUrl.equals(taskInfo.getUrl())) {
                    down.setText("已下载");
                    // Opens the book only when read was pressed; a plain download just updates the
                    // label.
                    if (type == 3 && readc) {
                        String name2 = EpubHeler.getFileName(dataBean.photoUrl, (int) dataBean.type, dataBean.name);
                        File file1 = new File(FileHelper.getFileDefaultPath(), name2);
                        String name222 = Base64.encode(name2.getBytes());
                        File file22 = new File(FileHelper.getFileDefaultPath(), name222);
                        if ((file1 != null && file1.exists()) || file22.exists())
                            EpubHeler.openFile(CourseDetailActivity.this, (int) dataBean.type, dataBean.name, file1);
                    }

                }
            }

            @Override
            public void afterSuccess(TaskInfo taskInfo) {

            }
        });

        // Registers for FileDown events delivered to onEventMainThread; the matching unregister is
        // in onDestroy.
        EventBus.getDefault().register(this);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPop(recyclerView);
            }
        });
        // The popup is built once and reused; showPop reattaches its click handlers on each show.
        popView = getLayoutInflater().inflate(R.layout.detail_popupwindow, null);
        popupWindow = new PopupWindow(popView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.ucrop_transparent));
        // With a background drawable set, outside touches dismiss the popup.
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Shows the menu from the bottom-left of the given view. Cancel and the backdrop only dismiss;
     * add dismisses and opens ChooseCourseActivity with request code 3, handled in
     * onActivityResult.
     */
    private void showPop(View view) {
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
        popView.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(CourseDetailActivity.this, ChooseCourseActivity.class);
                startActivityForResult(intent, 3);
            }
        });
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        // 0x000000 has alpha 0, so the new background is fully transparent.
        ColorDrawable cd = new ColorDrawable(0x000000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setFocusable(true);//获取焦点
        popupWindow.setTouchable(true);
    }

    /**
     * Redraws the shelf button from dataBean.isCollection: 1 shows the added state, any other
     * value the default one. dataBean must already be loaded.
     */
    private void showCollectState() {
        if (dataBean.isCollection == 1) {
            collect_tv.setText("已加入");
            icon.setImageResource(R.drawable.da);
            collect_tv.setTextColor(getResources().getColor(R.color.actionsheet_blue));
        } else {
            collect_tv.setText("书架");
            icon.setImageResource(R.drawable.d);
            collect_tv.setTextColor(getResources().getColor(R.color.app_green));
        }
    }

    /**
     * Fetches the detail with request 1916 and the resource id; the response feeds the labels, the
     * shelf button and the list adapter.
     */
    private void initData() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("1916", json, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                LogUtil.showLargeLog("2301Sucess:" + response.toString(), 1000 * 4, TAG);
                Entity1916 entity = new Gson().fromJson(response, Entity1916.class);
                // dataBean is assigned before the code is checked, so a -1 reply still replaces it
                // with whatever data that reply carries.
                dataBean = entity.getData();
                if (entity.getCode() == -1) {
                    Toast.makeText(getApplication(), entity.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    if (type == 3) {
                        // The task id is derived from name and type the same way as in the click
                        // handlers, so a download started earlier is found again.
                        TaskInfo taskInfo = manager.getTaskInfo(EpubHeler.getTaskId(dataBean.name, (int) dataBean.type));
                        String name = EpubHeler.getFileName(dataBean.photoUrl, (int) dataBean.type, dataBean.name);
                        File file1 = new File(FileHelper.getFileDefaultPath(), name);
                        File file2 = new File(FileHelper.getFileDefaultPath(), Base64.encode(name.getBytes()));

                        if ((file1 != null && file1.exists()) || (file2 != null && file2.exists())) {
                            down.setText("已下载");
                        }
                        // A task not yet at 100 percent overrides the downloaded label with its
                        // progress, even when a file exists.
                        if (taskInfo != null && taskInfo.getProgress() != 100)
                            down.setText("已下载" + taskInfo.getProgress() + "%");
                    }
                    showCollectState();

                    // The activity passes itself as the Click callback, so adapter clicks reach
                    // click(p).
                    CourseDetailAdapter movieAdapter = new CourseDetailAdapter(CourseDetailActivity.this, entity.getData(), CourseDetailActivity.this, type);
                    recyclerView.setAdapter(movieAdapter);

                }

            }
        });


    }

    /**
     * EventBus calls this on the main thread; events for other resource ids are dropped. Example:
     * state 1 with p 2 and 5 courseware steps shows 下载中2/5, while p 0 or no dataBean shows just
     * 下载中. State 3 also shows an error toast.
     */
    public void onEventMainThread(FileDown event) {
        if (event == null || !id.equals(event.id))
            return;
        if (event.state == 1) {
            down.setText("下载中");
            if (event.p != 0 && dataBean != null)
                down.setText("下载中" + event.p + "/" + dataBean.courseware.size());
        } else if (event.state == 2) {
            down.setText("暂停");

        } else if (event.state == 3) {
            ShowUtils.toast("下载错误，请重试");
            down.setText("下载");
        } else if (event.state == 4) {
            down.setText("已下载");
        }
    }

    /**
     * Adapter callback: scrolls the list to position p.
     */
    @Override
    public void click(int p) {
        recyclerView.scrollToPosition(p);

    }

    /**
     * Clears readc so a later onSuccess no longer opens the book, and unregisters from EventBus to
     * match the register in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        readc = false;
        EventBus.getDefault().unregister(this);
    }

    /**
     * 从课程列表返回后，将当前资源加入所选课程
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 comes from showPop; result code 3 means a course was chosen, and its id
        // extra names that course.
        if (requestCode == 3) {
            if (resultCode == 3) {
                String courseid = data.getStringExtra("id");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("courseid", courseid);//课程
                    // The resource id must parse as an int and dataBean must be loaded for
                    // privateid, or this step throws.
                    jsonObject.put("id", Integer.parseInt(id));//资源ID
                    jsonObject.put("privateid", dataBean.privateid);//专属资源ID
                    jsonObject.put("resourceType", 2);//资源类型
                    Log.e("tag_dev", "onActivityResult: " + jsonObject);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                MyHttpUtils.doNetWork("1909", jsonObject, new AESdecodeCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        T.show(CourseDetailActivity.this, "加载出错");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        Log.e("tag_dev", "onResponse: " + response);

                        // The server's message is shown as is, whether the add succeeded or not.
                        Entity1901 entity =
                                new Gson().fromJson(response, Entity1901.class);
                        Toast.makeText(CourseDetailActivity.this, entity.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });
            }
        }
    }
}
