/*
 * Shows a scheduled live broadcast passed in through the intent, counts down to its start time,
 * and sends the user into the broadcast as anchor or audience. onCreate reads the broadcast bean,
 * fills the views through refeshInfos and starts a TimeReducer thread. That thread and the network
 * callback hand their results to the main thread through mHandler messages, with the fields time,
 * object and mBroadcastsBean carrying the data between them. The anchor profile is loaded when
 * INIT_ANCHOR_INFO builds the request body and calls initUserInfo, and a parsed reply posts
 * SHOW_ANCHOR_INFO. An edit made in CreateLiveActivity comes back through onActivityResult, which
 * redraws the screen and reloads the anchor.
 */
package com.alreto.www.zhihuijiaoyu.module.school.live;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2903;
import com.alreto.www.zhihuijiaoyu.entity.Entity2907;
import com.alreto.www.zhihuijiaoyu.entity.LiveRoom;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.StringUtils;
import com.alreto.www.zhihuijiaoyu.utils.T;
import com.alreto.www.zhihuijiaoyu.utils.TimeUtils;

import java.util.Timer;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FutureLiveActivity extends BaseActivity {
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_liveName)
    TextView tvLiveName;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_manName)
    TextView tvManName;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_intoRoom)
    Button tvIntoRoom;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    /**
     * Anchor profile parsed from the "2907" reply; it is written in the network callback and read
     * only when SHOW_ANCHOR_INFO is handled.
     */
    Entity2907 object;
    Timer mTimer = new Timer();
    /**
     * Message codes for mHandler: REFESH_TIME copies time into tvTime, INIT_ANCHOR_INFO starts the
     * anchor profile request, and SHOW_ANCHOR_INFO fills in the anchor name and photo.
     */
    static final int REFESH_TIME = 0;
    static final int INIT_ANCHOR_INFO = 1;
    static final int SHOW_ANCHOR_INFO = 2;
    /**
     * 预览中
     */
    public static final int STATUS_PREVIEW = 0;
    /**
     * 播放中
     */
    public static final int STATUS_IS_SHOWING = 1;
    /**
     * 已结束
     */
    public static final int STATUS_IS_STOP = 2;
    public static final int STATUS_IS_COMPLETE = 3;
    /**
     * Countdown text written by the TimeReducer thread and shown only when REFESH_TIME is handled;
     * it starts empty.
     */
    String time = "";
    Entity2903.DataBean.BroadcastsBean mBroadcastsBean;
    /**
     * Loop flag for TimeReducer: set true in onCreate, and cleared once the start time has passed
     * or in onDestroy, so the thread leaves its loop at the next check.
     */
    boolean refesh_time;
    /**
     * Built with the no-argument constructor while the activity is constructed, so it runs on the
     * main looper and lets the background thread update views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFESH_TIME) {
                Log.e("refresh time", time);
                tvTime.setText(time);
            } else if (msg.what == INIT_ANCHOR_INFO) {
                // The request body is rebuilt each time and holds only the broadcaster id of the
                // current bean.
                info = new JSONObject();
                try {
                    info.put("broadcasterId", mBroadcastsBean.getUserId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                initUserInfo();
            } else if (msg.what == SHOW_ANCHOR_INFO) {
                tvManName.setText(object.getData().getName());
                Glide.with(FutureLiveActivity.this).load(object.getData().getPhotoUrl()).into(ivIcon);
            }
        }
    };
    Intent intent;

    private TimeReducer timeReducer = null;

    /**
     * Shows a toast for each share outcome of the panel opened by onViewClicked; the start event
     * does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(FutureLiveActivity.this, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(FutureLiveActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(FutureLiveActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };
    JSONObject info;

    /**
     * Sends the "2907" request with the body in info, so info must be set first. The view update
     * is handed to SHOW_ANCHOR_INFO instead of touching views inside the callback.
     */
    private void initUserInfo() {
        MyHttpUtils.doNetWork("2907", info, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Toast.makeText(FutureLiveActivity.this, "获取主播信息失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // Gson returns null for an empty reply, and in that case the anchor info already
                // shown stays as it is.
                object = new Gson().fromJson(response, Entity2907.class);
                if (object != null) {
                    mHandler.sendEmptyMessage(SHOW_ANCHOR_INFO);
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_future_live);
        ButterKnife.bind(this);
        // This must be true before the thread starts, or its loop body never runs.
        refesh_time = true;
        intent = getIntent();
        setTitle(intent.getStringExtra("title") + "的预告");
        // The broadcast to show, passed by the caller under "broadcast_bean"; it is kept in
        // mBroadcastsBean for the countdown, click, share and edit handlers.
        Entity2903.DataBean.BroadcastsBean Bean = (Entity2903.DataBean.BroadcastsBean) intent.getSerializableExtra("broadcast_bean");
        mBroadcastsBean = Bean;
        refeshInfos(Bean);
        // Only administrators see the edit icon; a missing extra defaults to false and hides it.
        boolean b = intent.getBooleanExtra("isAdministrator", false);
        if (b) {
            ivEdit.setVisibility(View.VISIBLE);
        } else {
            ivEdit.setVisibility(View.GONE);
        }
        timeReducer = new TimeReducer();
        timeReducer.start();
    }

    /**
     * Shows the title, description and cover, and styles the enter button by status. Status 0
     * (preview) gives grey text and no clicks, status 1 (showing) gives white text and clicks; any
     * other status leaves the button as it was. It then queues INIT_ANCHOR_INFO so the anchor
     * profile is reloaded for this bean.
     */
    private void refeshInfos(Entity2903.DataBean.BroadcastsBean bean) {
        if (bean != null) {
            tvLiveName.setText(bean.getTitle());
            tvDescription.setText(bean.getDescription());
            if (bean.getStatus() == STATUS_PREVIEW) {
                tvIntoRoom.setTextColor(0xff666666);
                tvIntoRoom.setClickable(false);
            } else if (bean.getStatus() == STATUS_IS_SHOWING) {
                tvIntoRoom.setTextColor(0xffffffff);
                tvIntoRoom.setClickable(true);
            } else if (bean.getStatus() == STATUS_IS_STOP) {
                // 已结束
            }

            if (bean != null) {
                Glide.with(this).load(bean.getCoverUrl()).into(ivCover);

                // After an edit, onActivityResult also calls initUserInfo directly, so two profile
                // requests are sent in that case.
                mHandler.sendEmptyMessage(INIT_ANCHOR_INFO);
            }
        }
    }

    /**
     * Builds a LiveRoom from the broadcast id, as a string, and its chat room id. If the logged-in
     * user is the broadcaster, the anchor screen opens; otherwise the audience screen opens,
     * behind a password dialog when the broadcast has a non-empty password.
     */
    @OnClick(R.id.tv_intoRoom)
    public void onintoClicked() {
        final LiveRoom liveRoom = new LiveRoom();
        liveRoom.setId(String.valueOf(mBroadcastsBean.getId()));
        liveRoom.setChatroomId(mBroadcastsBean.getChattingRoomId());
        if (mBroadcastsBean.getUserId() == MyApp.getEntity1203().getData().getUser().getId()) {
            startActivity(new Intent(this, LiveAnchorActivity.class).putExtra("liveroom", liveRoom));
        } else {//不是主播
            if (!StringUtils.isEmpty(mBroadcastsBean.getPassword())) {
                final EditText editText = new EditText(this);
                new AlertDialog.Builder(this).setTitle("请输入密码").setView(editText).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The typed text must match the stored password exactly, case included; a
                        // mismatch only shows a toast and the dialog closes.
                        if (editText.getText().toString().equals(mBroadcastsBean.getPassword())) {
                            startActivity(new Intent(FutureLiveActivity.this, LiveAudienceActivity.class).putExtra("liveroom", liveRoom));
                        } else {
                            T.show(FutureLiveActivity.this, "密码错误");
                        }
                    }
                }).show();
            } else {
                startActivity(new Intent(this, LiveAudienceActivity.class).putExtra("liveroom", liveRoom));
            }
        }

    }

    @OnClick(R.id.iv_edit)
    public void onEditClicked() {
        Intent intent = new Intent(FutureLiveActivity.this, CreateLiveActivity.class);
        intent.putExtra("broadcast_bean", mBroadcastsBean);
        // Request code 1 matches the check in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared and pending messages and posts are dropped, so queued view updates
        // do not run against a destroyed screen.
        refesh_time = false;
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Once a second it computes the milliseconds left before the start time. While that is
     * positive, the text from TimeUtils.getTime is shown; a start 90000 ms away shows
     * getTime(90000), then getTime(89000) one tick later. At zero or below, a preview broadcast
     * switches to showing with the text "直播开始", the last text is shown, and the loop ends.
     */
    private class TimeReducer extends Thread{
        @Override
        public void run() {
            super.run();
            while (refesh_time) {
                Log.e("refresh time", refesh_time + "");
                try {
                    Long delay = mBroadcastsBean.getBroadcastTime().getTime() - System.currentTimeMillis();
                    if (delay > 0) {
                        time = TimeUtils.getTime(delay);
                        mHandler.sendEmptyMessage(REFESH_TIME);
                    } else {
                        // For a broadcast that is not in preview, time keeps its last countdown
                        // text, which is still empty if the first pass already found the start
                        // time past.
                        if (mBroadcastsBean.getStatus() == STATUS_PREVIEW) {
                            time = "直播开始";
                            // The status change is posted because refeshInfos touches views and
                            // must run on the main thread.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mBroadcastsBean.setStatus(STATUS_IS_SHOWING);
                                    refeshInfos(mBroadcastsBean);
                                }
                            });
                        }
                        mHandler.sendEmptyMessage(REFESH_TIME);
                        refesh_time = false;//停止倒计时
                    }
                    Log.e("refresh time", time);
                    // The thread still sleeps one second after clearing the flag, then leaves the
                    // loop at the next check.
                    sleep(1000);
                    Log.e("refresh time", "2     " + refesh_time);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Log.e("refresh time", e.getMessage());
                }
            }
        }
    }
    /**
     * Opens a share panel for a web page keyed by the broadcast id, using the broadcast title, the
     * description and the app logo as the thumbnail; the results go to shareListener.
     */
    @OnClick(R.id.iv_share)
    public void onViewClicked() {
        UMWeb web = new UMWeb("http://share.live.example/app/html/live/wait.html?id=" + mBroadcastsBean.getId());
        web.setTitle(mBroadcastsBean.getTitle());
        web.setDescription(mBroadcastsBean.getDescription());
        web.setThumb(new UMImage(this, R.mipmap.logo0));
        new ShareAction(this).withMedia(web).setCallback(shareListener).open();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes from onEditClicked, and result code 1 means the edit screen
        // returned an updated bean under "broadcast_bean".
        if (requestCode == 1 && resultCode == 1) {//成功跟新
            Entity2903.DataBean.BroadcastsBean Bean = (Entity2903.DataBean.BroadcastsBean) data.getSerializableExtra("broadcast_bean");
            mBroadcastsBean = Bean;
            refeshInfos(Bean);
            info = new JSONObject();
            try {
                info.put("broadcasterId", Bean.getUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            initUserInfo();
            // Result 10 tells this activity's caller that the broadcast was changed.
            setResult(10);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
