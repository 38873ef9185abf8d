/*
 * Plays a video named by intent extras and loads that resource's detail record by id, then lets
 * the user toggle shelf membership, download or open its file, and add it to a course. onCreate
 * reads the extras, starts playback at once and fires initData. The fetched dataBean is state
 * shared by every click handler and the download listener, which act only once that response has
 * stored it. Local copies are looked up in the default download directory under a helper-built
 * file name or its Base64 form. The accelerometer listener lives only between onResume and
 * onPause, and the global download listener is cleared in onDestroy.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.CourseDetailAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1901;
import com.alreto.www.zhihuijiaoyu.entity.Entity1916;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadListener;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadManager;
import com.alreto.www.zhihuijiaoyu.manager.download.FileHelper;
import com.alreto.www.zhihuijiaoyu.manager.download.TaskInfo;
import com.alreto.www.zhihuijiaoyu.utils.EpubHeler;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.T;
import com.alreto.www.zhihuijiaoyu.utils.base64.Base64;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailActivity extends BaseActivity implements CourseDetailAdapter.Click {
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.videoplayer)
    JCVideoPlayerStandard videoplayer;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.collect)
    LinearLayout collect;
    @BindView(R.id.read)
    LinearLayout read;

    /**
     * Resource id from the "id" extra; initData sends it as the body of the detail request.
     */
    private String id;
    /**
     * Taken from the "type" extra, defaulting to 0; only type 2 enables the download and read
     * buttons, and the value is also handed to the adapter.
     */
    private int type;
    /**
     * Video source given to the player; onDestroy also clears the player's saved progress for this
     * same url.
     */
    private String url;
    private String name;
    /**
     * Null until initData gets a response whose code is not -1, so every handler checks it before
     * use.
     */
    Entity1916.DataBean dataBean;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Built once in onCreate over popView; showPop re-attaches the button listeners each time it
     * is shown.
     */
    private PopupWindow popupWindow;
    private View popView;
    private DownLoadManager manager;
    @BindView(R.id.down)
    TextView down;
    @BindView(R.id.collect_tv)
    TextView collect_tv;
    SensorManager sensorManager;
    /**
     * Drives the player's automatic fullscreen from accelerometer events while it is registered
     * between onResume and onPause.
     */
    JCVideoPlayer.JCAutoFullscreenListener sensorEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_detail_layout);
        ButterKnife.bind(this);
        // The extras are read first because setUp, startVideo and initData below all depend on
        // them.
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        url = getIntent().getStringExtra("url");
        name = getIntent().getStringExtra("name");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorEventListener = new JCVideoPlayer.JCAutoFullscreenListener();
        // Playback starts right away from the extras and does not wait for the detail request.
        videoplayer.setUp(url, 0, name);
        videoplayer.startVideo();
        // Asynchronous: dataBean stays null until the response arrives, so early taps on the
        // buttons below do nothing.
        initData();
        isHideTop(true);

        manager = DownLoadManager.getInstance();
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored until details have loaded and unless the resource type is 2.
                if (!(dataBean == null || type != 2))
                    download();
            }
        });

        read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(dataBean == null || type != 2)) {
                    String fileName = EpubHeler.getFileName(VideoDetailActivity.this.dataBean.photoUrl, (int) VideoDetailActivity.this.dataBean.type, VideoDetailActivity.this.dataBean.name);
                    File file = new File(FileHelper.getFileDefaultPath(), fileName);
                    // Both names are checked because download saves type 3 resources under the
                    // Base64 form of the file name.
                    String base64path = Base64.encode(fileName.getBytes());
                    File file1 = new File(FileHelper.getFileDefaultPath(), base64path);
                    // If either the plain or the Base64-named file is on disk it is opened;
                    // otherwise a download is started.
                    if (file != null && file.exists() || file1.exists()) {
                        EpubHeler.openFile(VideoDetailActivity.this, (int) VideoDetailActivity.this.dataBean.type, VideoDetailActivity.this.dataBean.name, file);
                    } else {
                        download();
                    }
                }
            }
        });
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataBean != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("resourceId", dataBean.id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String url;
                    String toast;
                    // With isCollection 0 the request is "2102" and the add message is used; any
                    // other value sends "2103" with the removal message.
                    if (dataBean.isCollection == 0) {
                        url = "2102";
                        toast = "加入成功";
                    } else {
                        url = "2103";
                        toast = "取消加入成功";
                    }
                    // Captured by the anonymous callback below.
                    String finalToast = toast;
                    MyHttpUtils.doNetWork(url, jsonObject, new AESdecodeCallBack() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void onResponse(String response, int id) {
                            super.onResponse(response, id);
                            try {
                                JSONObject object = new JSONObject(response);
                                // A code of -1 shows the server's message; any other code counts
                                // as success.
                                if (object.getInt("code") == -1) {
                                    Toast.makeText(VideoDetailActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(VideoDetailActivity.this, finalToast, Toast.LENGTH_SHORT).show();
                                    // On success the local flag is flipped instead of reloading
                                    // details, and showCollectState redraws the label and icon.
                                    if (dataBean.isCollection == 0)
                                        dataBean.isCollection = 1;
                                    else
                                        dataBean.isCollection = 0;
                                    showCollectState();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
        // This listener receives events for every download task, so each callback compares the
        // task url with dataBean.photoUrl before touching this screen.
        DownLoadManager.getInstance().setAllTaskListener(new DownLoadListener() {
            @Override
            public void onStart(TaskInfo sqlDownLoadInfo) {

            }

            @Override
            public void onProgress(TaskInfo sqlDownLoadInfo, boolean isSupportBreakpoint) {
                if (dataBean != null) {
                    if (dataBean.photoUrl.equals(sqlDownLoadInfo.getUrl())) {
                        // For example, a task at 42 percent shows "已下载42%" on the download button.
                        down.setText("已下载" + sqlDownLoadInfo.getProgress() + "%");
                    }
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
                // When this resource's task finishes and the type is 2, the downloaded file is
                // opened automatically.
                if (dataBean != null)
                    if (dataBean.photoUrl.equals(sqlDownLoadInfo.getUrl()))
                        if (type == 2) {
                            String fileName = EpubHeler.getFileName(VideoDetailActivity.this.dataBean.photoUrl, (int) VideoDetailActivity.this.dataBean.type, VideoDetailActivity.this.dataBean.name);
                            File file = new File(FileHelper.getFileDefaultPath(), fileName);
                            String base64path = Base64.encode(fileName.getBytes());
                            File file1 = new File(FileHelper.getFileDefaultPath(), base64path);
                            if (file != null && file.exists() || file1.exists()) {
                                EpubHeler.openFile(VideoDetailActivity.this, (int) VideoDetailActivity.this.dataBean.type, VideoDetailActivity.this.dataBean.name, file);
                            }
                        }
            }

            @Override
            public void afterSuccess(TaskInfo sqlDownLoadInfo) {

            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop(recyclerView);
            }
        });

        // Inflated once; the popup fills the screen on a transparent background and dismisses on
        // outside touches.
        popView = getLayoutInflater().inflate(R.layout.detail_popupwindow, null);

        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.ucrop_transparent));
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Stops with a toast if the file already exists under either name, or if photoUrl is empty;
     * otherwise it registers the task and acts on the manager's return value.
     */
    private void download() {
        String fileName = EpubHeler.getFileName(dataBean.photoUrl, (int) dataBean.type, dataBean.name);
        File file = new File(FileHelper.getFileDefaultPath(), fileName);
        String base64path = Base64.encode(fileName.getBytes());
        File file1 = new File(FileHelper.getFileDefaultPath(), base64path);
        if (file != null && file.exists() || file1.exists()) {
            Toast.makeText(this, "文件已存在", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(dataBean.photoUrl)) {
            Toast.makeText(this, "下载地址为空", Toast.LENGTH_SHORT).show();
        } else {
            // Same task key that initData uses to look up saved progress.
            String taskId = EpubHeler.getTaskId(dataBean.name, (int) dataBean.type);
            // type 3 resources are stored under a Base64-encoded file name
            int returnInt = manager.addTask(taskId, dataBean.photoUrl, dataBean.type == 3 ? Base64.encode(fileName.getBytes()) : fileName, FileHelper.getFileDefaultPath());
            // Return 1 needs no further action here, -1 shows the already-exists toast, and 0
            // toggles the existing task, so repeated taps pause and resume it.
            if (returnInt == 1) {

            } else if (returnInt == -1) {
                Toast.makeText(this, "文件已存在", Toast.LENGTH_SHORT).show();
            } else if (returnInt == 0) {
                if (manager.getTaskInfo(taskId).isOnDownloading()) {
                    manager.stopTask(taskId);
                } else {
                    manager.startTask(taskId);
                }

            }
        }
    }

    /**
     * The extra keys set here are the ones onCreate reads back.
     */
    public static void start(Context context, int type, String id, String url, String name) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    private void showPop(View bottomView) {
        // Cancel and the tv_bg area only dismiss the popup.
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

        // Add dismisses the popup and opens course selection with request code 3, handled in
        // onActivityResult.
        popView.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(VideoDetailActivity.this, ChooseCourseActivity.class);
                startActivityForResult(intent, 3);
            }
        });

        // The view only supplies the window to attach to; with MATCH_PARENT sizes the popup covers
        // the screen from the bottom-left.
        popupWindow.showAtLocation(bottomView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        // Its alpha bits are zero, so this background is fully transparent.
        ColorDrawable cd = new ColorDrawable(0x000000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both the request code and the result code are 3.
        if (requestCode == 3 && resultCode == 3) {
            String courseid = data.getStringExtra("id");
            JSONObject jsonObject = new JSONObject();
            try {
                // The chosen course id is sent with this resource's id and privateid and a fixed
                // resourceType of 2.
                jsonObject.put("courseid", courseid);
                jsonObject.put("id", dataBean.id);
                jsonObject.put("privateid", dataBean.privateid);
                jsonObject.put("resourceType", 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MyHttpUtils.doNetWork("1909", jsonObject, new AESdecodeCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    T.show(VideoDetailActivity.this, "加载出错");
                }

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    Entity1901 entity1901 = new Gson().fromJson(response, Entity1901.class);
                    // The server message is shown whatever code the response carries.
                    Toast.makeText(VideoDetailActivity.this, entity1901.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Posts the id as request "1916" and, unless the code is -1, stores dataBean, sets the
     * download label, redraws the shelf state and fills the list.
     */
    private void initData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("1916", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                Entity1916 entity1303 = new Gson().fromJson(response, Entity1916.class);
                if (entity1303.getCode() == -1) {
                    // The application context is used for this toast.
                    Toast.makeText(getApplication(), entity1303.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    dataBean = entity1303.getData();
                    TaskInfo taskInfo = manager.getTaskInfo(EpubHeler.getTaskId(dataBean.name, (int) dataBean.type));
                    String fileName = EpubHeler.getFileName(VideoDetailActivity.this.dataBean.photoUrl, (int) VideoDetailActivity.this.dataBean.type, VideoDetailActivity.this.dataBean.name);
                    File file = new File(FileHelper.getFileDefaultPath(), fileName);
                    String base64path = Base64.encode(fileName.getBytes());
                    File file1 = new File(FileHelper.getFileDefaultPath(), base64path);
                    // A file found under either name sets the plain downloaded label.
                    if (file != null && file.exists() || file1 != null && file1.exists()) {
                        down.setText("已下载");
                    }
                    // A saved task with progress other than 100 overrides that label; for example,
                    // progress 60 shows "已下载60%".
                    if (taskInfo != null) {
                        if (taskInfo.getProgress() != 100) {
                            down.setText("已下载" + taskInfo.getProgress() + "%");
                        }
                    }
                    showCollectState();
                    // The adapter gets this activity as its Click callback, so item taps reach
                    // click(p).
                    CourseDetailAdapter courseDetailAdapter = new CourseDetailAdapter(VideoDetailActivity.this, entity1303.getData(), VideoDetailActivity.this, type);
                    recyclerView.setAdapter(courseDetailAdapter);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });

    }

    @Override
    public void click(int p) {
        // Scrolls the list to the position the adapter reports.
        recyclerView.scrollToPosition(p);
    }

    private void showCollectState() {
        // Only value 1 shows the joined label and icon; any other value shows the shelf state.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Registered at normal delay so the player can switch to fullscreen on rotation while the
        // screen is visible.
        Sensor mSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all players stops playback whenever the activity leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
        sensorManager.unregisterListener(sensorEventListener);
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so download events stop reaching this finished activity
        // and its views.
        DownLoadManager.getInstance().setAllTaskListener(null);
        super.onDestroy();
        if (videoplayer != null) {
            // Saved progress for this url is dropped, so the video starts from the beginning next
            // time.
            JCVideoPlayer.clearSavedProgress(this, url);
            JCVideoPlayer.releaseAllVideos();
            videoplayer.release();
            videoplayer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
