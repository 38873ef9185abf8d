/*
 * Plays a live broadcast for a viewer and keeps them in the broadcast's chat group. The flow runs
 * in a fixed order: the view setup shows a loading dialog and starts network watching, then the
 * app joins the Tencent IM group. Only after the join succeeds does it fetch the play URL and
 * status and start the GSY player. Lifecycle callbacks pause, resume and release the player, and
 * "like" taps are batched by one background thread that shares praiseCount with the UI thread
 * under the activity's lock. onDestroy stops that thread, releases the player and leaves the
 * group.
 */
package com.alreto.www.zhihuijiaoyu.module.school.live;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.easeui.EaseUI;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.umeng.socialize.UMShareAPI;
import com.alreto.www.zhihuijiaoyu.GlobalConstants;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2908;
import com.alreto.www.zhihuijiaoyu.im.model.CustomMessage;
import com.alreto.www.zhihuijiaoyu.im.model.GroupInfo;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.CircleTransform;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyUtils;
import com.alreto.www.zhihuijiaoyu.utils.NetWatchdog;
import com.alreto.www.zhihuijiaoyu.utils.ThreadUtil;

import java.util.Random;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveAudienceActivity extends LiveBaseActivity {

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.loading_text)
    TextView loadingText;
    @BindView(R.id.cover_image)
    ImageView coverView;
    @BindView(R.id.gsyVideo)
    StandardGSYVideoPlayer gsyVideoPlayer;

    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.comment_image)
    ImageView commentImage;
    @BindView(R.id.user_manager_image)
    ImageView userManagerImage;
    /**
     * Play address from the broadcast-detail response; initData sets it, and the retry loop in
     * whenLivePause reuses it.
     */
    private String url;
    private OrientationUtils orientationUtils;
    /**
     * Created and started in initNetDog and stopped in onDestroy, so initView must run before the
     * activity can be destroyed.
     */
    private NetWatchdog netWatchdog;
    /**
     * whenLivePause retries only while this is true; onDestroy clears it so a running retry loop
     * stops at its next check.
     */
    private boolean isLoop = false;
    /**
     * Retry attempts so far; it is written on the background thread and read by the UI-thread
     * toast, and it is reset to 0 only after all six attempts are used.
     */
    private int LoopCount = 0;

    @Override
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before binding, or the bound view lookups find nothing.
        setContentView(R.layout.activity_live_audience);
        ButterKnife.bind(this);
        isHideTop(true);
        switchCameraView.setVisibility(View.GONE);
        likeImageView.setVisibility(View.VISIBLE);
        checkboxHide.setVisibility(View.VISIBLE);
        // The player starts as soon as the stream is prepared instead of waiting for a tap.
        gsyVideoPlayer.setStartAfterPrepared(true);
        gsyVideoPlayer.setNeedLockFull(true);
        // Built after binding because it needs the bound player view.
        orientationUtils = new OrientationUtils(this, gsyVideoPlayer);
        // Order matters: initView shows the loading dialog, and that dialog is dismissed only by
        // initData's callbacks or by a failed join; initListener reads chatroomId-based group info
        // when the hide box is toggled.
        initView();
        joinChatRoom();
        initListener();
    }

    /**
     * Asks the server for this broadcast's details by liveId and sets up playback from the reply;
     * it is called only once the chat group join has been accepted.
     */
    private void initData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("broadcastId", liveId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2916", jsonObject, new AESdecodeCallBack() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Closes the loading dialog opened in initView so a failed request does not leave
                // it stuck on screen.
                DialogUtils.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                LogUtil.showLargeLog(response, LiveAudienceActivity.this.TAG);
                Entity2908 entity2908 = new Gson().fromJson(response, Entity2908.class);

                // A code of -1 means the server refused the request, so its message is shown and
                // the screen closes without ever touching getData().
                if (entity2908.getCode() == -1) {
                    Toast.makeText(LiveAudienceActivity.this, entity2908.getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    url = entity2908.getData().getPlayUrl();
                    usernameView.setText(entity2908.getData().getBroadcasterName());
                    Glide.with(LiveAudienceActivity.this).load(entity2908.getData().getBroadcasterPhotoUrl()).placeholder(R.drawable.ease_default_avatar).transform(new CircleTransform(LiveAudienceActivity.this)).into(easeImageViewCion);
                    Log.e("jiyk", url);

                    // Playback is set up and started before the status is checked, so status 0 and
                    // 2 still try to play while a notice is shown over the player.
                    gsyVideoPlayer.setUp(url, true, "");
                    gsyVideoPlayer.setStartAfterPrepared(true);
                    gsyVideoPlayer.startPlayLogic();
                    // Status values not listed here leave tvNotice as it is; 0 is also handled and
                    // shows a "host is late" notice.
                    switch (entity2908.getData().getStatus()) {
                        // 1：进行中；2：暂停中；3：已结束
                        case 0:
                            tvNotice.setText("主播迟到了");
                            tvNotice.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            tvNotice.setVisibility(View.GONE);
                            break;
                        case 2:
                            tvNotice.setText("直播暂停");
                            tvNotice.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            showToast("直播已经结束");
                            tvNotice.setVisibility(View.VISIBLE);
                            // Result code 10 tells the calling screen that the broadcast had
                            // already ended.
                            setResult(10);
                            finish();
                            break;

                    }
                }


            }
        });
    }

    /**
     * Shows the blocking loading dialog and starts watching for network changes before the chat
     * join begins.
     */
    private void initView() {
        DialogUtils.show(this);
        initNetDog();
    }

    /**
     * Re-arms the stream on a background thread, making up to six attempts five seconds apart and
     * then closing the screen, so a stalled stream gives up after about 30 seconds.
     */
    private void whenLivePause() {
        ThreadUtil.runOnBackThread(new Runnable() {
            @Override
            public void run() {

                for (int i = 0; i < 6; i++) {
                    // Checked before each attempt so that onDestroy clearing isLoop ends the loop
                    // within one sleep period.
                    if (!isLoop) {
                        return;
                    }

                    LoopCount++;
                    // setUp and the toast touch views, so they are posted to the UI thread while
                    // the counting and sleeping stay off it.
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gsyVideoPlayer.setUp(url, true, "");
                            Toast.makeText(context, "尝试第" + LoopCount + "次连接直播间", Toast.LENGTH_SHORT).show();

                        }
                    });
                    // Blocks only the background thread; each attempt is followed by a 5 000 ms
                    // wait.
                    SystemClock.sleep(5 * 1000);
                }

                // This is reached with 6 only when no early return happened, meaning every attempt
                // ran, so the screen is closed.
                if (LoopCount == 6) {
                    LoopCount = 0;
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }


            }
        });

    }

    /**
     * Watches connectivity for the whole life of the screen; switching from Wi-Fi to mobile data
     * pauses playback until the user confirms.
     */
    private void initNetDog() {
        netWatchdog = new NetWatchdog(this);
        netWatchdog.setNetChangeListener(new NetWatchdog.NetChangeListener() {
            @Override
            public void onWifiTo4G() {
                // Paused first so no mobile data is used while the dialog waits for an answer.
                pause();
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(LiveAudienceActivity.this);
                alertDialog.setTitle(getString(R.string.net_change_to_4g));
                alertDialog.setMessage(getString(R.string.net_change_to_continue));
                alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        start();
                    }
                });
                // Declining just closes the dialog, which leaves the player paused.
                alertDialog.setNegativeButton(getString(R.string.no), null);
                AlertDialog alert = alertDialog.create();
                alert.show();
                Toast.makeText(getApplicationContext(), R.string.net_change_to_4g, Toast.LENGTH_SHORT).show();


            }

            @Override
            public void on4GToWifi() {

            }

            @Override
            public void onNetDisconnected() {
                Toast.makeText(getApplicationContext(), R.string.net_disconnect, Toast.LENGTH_SHORT).show();

            }
        });

        netWatchdog.startWatch();
    }

    private void joinChatRoom() {
        TIMGroupManager.getInstance().applyJoinGroup(chatroomId, "", new TIMCallBack() {
            @Override
            public void onError(final int i, String s) {
                // These two error codes take the same path as onSuccess, so the viewer enters the
                // room and the broadcast loads anyway.
                if (i == 10013 || i == 10025) {
                    addChatRoomChangeListener();
                    onMessageListInit();
                    // The entry notice and initData touch views, so they run on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            messageView.messageViewListener.onMessageSend("进入了直播间");
                            initData();
                        }
                    });
                } else {
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.dismiss();
                            //603,703 , you do not have the authority to add the group

                            if (i == 603 || i == 703) {
                                MyUtils.showLongToast("你没有权限加入此房间");
                            } else if (i == 704) {//704 房间人员已满
                                MyUtils.showLongToast("房间成员已满");
                            } else if (i == 303) {//303 join group fail: Blacklist Reject
                                MyUtils.showLongToast("加入聊天室失败: 已被加入黑名单");
                            } else if (i == 700) {//700 直播间不存在
                                MyUtils.showLongToast("直播间已不存在");
                            }
                            // Any other error code also closes the screen, even when no toast was
                            // shown.
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onSuccess() {
                addChatRoomChangeListener();
                onMessageListInit();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        messageView.messageViewListener.onMessageSend("进入了直播间");
                        initData();
                    }
                });
            }
        });
    }

    /**
     * Left empty, so this screen adds no chat-room change handling of its own.
     */
    @Override
    public void addChatRoomChangeListener() {
    }

    /**
     * Wires the hide checkbox, which clears the overlay so only the video shows, and a tap on the
     * player that closes the soft keyboard.
     */
    private void initListener() {
        checkboxHide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    toolbar.setVisibility(View.GONE);
                    messageView.setVisibility(View.GONE);
                    commentImage.setVisibility(View.GONE);
                    userManagerView.setVisibility(View.GONE);
                } else {
                    toolbar.setVisibility(View.VISIBLE);
                    messageView.setVisibility(View.VISIBLE);
                    commentImage.setVisibility(View.VISIBLE);
                    // When the overlay comes back, the user-management icon is shown only if the
                    // signed-in user id equals the group owner of chatroomId.
                    if (!GroupInfo.getInstance().getGroupProfile(chatroomId).getGroupOwner().equals(GlobalConstants.userid)) {
                        userManagerView.setVisibility(View.GONE);
                    } else {
                        userManagerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        gsyVideoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
            }
        });
    }


    /**
     * These helpers skip the call when the player field is null, which happens once the view
     * binding has been undone.
     */
    private void start() {
        if (gsyVideoPlayer != null) {
            gsyVideoPlayer.startPlayLogic();
        }
    }

    private void pause() {
        if (gsyVideoPlayer != null) {
            gsyVideoPlayer.onVideoPause();
        }
    }

    private void stop() {
        if (gsyVideoPlayer != null) {
            gsyVideoPlayer.release();
        }
    }

    private void resume() {
        if (gsyVideoPlayer != null) {
            gsyVideoPlayer.onVideoResume();
        }
    }

    private void destroy_2() {
        if (gsyVideoPlayer != null) {
            gsyVideoPlayer.release();
        }
    }

    /**
     * Releases the player and calls startPlayLogic again on the same player view.
     */
    private void replay() {
        stop();
        start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resume();
        // onStop pops what this pushes, so the activity stays registered with EaseUI only while it
        // is in the foreground.
        EaseUI.getInstance().pushActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pausing here as well as in onPause keeps the player paused while the screen is hidden.
        savePlayerState();
        EaseUI.getInstance().popActivity(this);

    }

    private void savePlayerState() {

        pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing this first lets any retry loop see it and end at its next check.
        isLoop = false;
        if (sendPraiseThread != null) {
            // Interrupting wakes the praise thread from its sleep, and the catch block then leaves
            // its loop.
            sendPraiseThread.interrupt();
        }
        stop();
        destroy_2();
        UMShareAPI.get(this).release();
        netWatchdog.stopWatch();
        // The group is left and its local messages deleted only if the base activity marked the
        // message list as set up, which happens only after a join was accepted.
        if (isMessageListInited) {
            TIMGroupManager.getInstance().quitGroup(chatroomId, null);
            TIMManagerExt.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.Group, chatroomId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share SDK so that share callbacks are delivered.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.img_bt_close)
    void close() {
        finish();
    }

    @OnClick(R.id.like_image)
    void Praise(){
        periscopeLayout.addHeart();
        // Locks the activity, the same lock the sender thread uses, so a tap can't be lost between
        // reading the count and resetting it.
        synchronized (this) {
            praiseCount++;
            // Clicks are collected and sent as one message every few seconds
            if (sendPraiseThread == null) {
                sendPraiseThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (!isFinishing()) {
                            int count;
                            synchronized (LiveAudienceActivity.this) {
                                // The count is read and reset together under the lock; for
                                // example, 7 taps in one cycle give count 7, praiseCount 0 and one
                                // message.
                                count = praiseCount;
                                praiseCount = 0;
                            }
                            if (count > 0) {
                                sendPraiseMessage(count);
                            }
                            try {
                                // nextInt(2000) gives 0 to 1999, plus 4000, so the wait between
                                // sends is 4000 to 5999 ms.
                                Thread.sleep(new Random().nextInt(2000) + praiseSendDelay);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                    }
                });
                // As a daemon, the thread does not keep the process alive, and it also stops once
                // isFinishing() is true.
                sendPraiseThread.setDaemon(true);
                sendPraiseThread.start();
            }
        }
    }
    private void sendPraiseMessage(int n) {
        // One custom message of type 1 carries the batched tap count n for the whole cycle.
        CustomMessage message = new CustomMessage(1, n);
        presenter.sendMessage(message.getMessage());
    }

    /**
     * Taps not yet sent; guarded by the activity's monitor because the UI thread and the sender
     * thread both change it.
     */
    int praiseCount;
    private Thread sendPraiseThread;
    /**
     * Base wait in milliseconds between sends; the random part adds up to 1999 ms on top.
     */
    final int praiseSendDelay = 4000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public void onEvent(TIMGroupTipsElem event) {
        // Only logs the group member count from the tips event.
        Log.e("jiyk", "TIMGroupTipsElem: " + event.getMemberNum() + " 人");
    }
}
