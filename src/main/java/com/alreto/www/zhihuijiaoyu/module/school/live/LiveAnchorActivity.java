/*
 * Runs the broadcaster's side of a live room on top of LiveBaseActivity. It reuses the audience
 * layout with the player, loading indicators and like button hidden, joins the room's IM group,
 * and only after that join reports the broadcast as running. Closing the screen reports the
 * broadcast as ended, deletes the group if messaging had started, and returns result code 10.
 */
package com.alreto.www.zhihuijiaoyu.module.school.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * 主播开播：建立（加入）聊天室，把直播间置为进行中；关闭时结束直播并解散聊天室
 */
public class LiveAnchorActivity extends LiveBaseActivity {

    @Override
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        // LiveBaseActivity.onCreate calls this after it reads liveId and chatroomId from the
        // intent, so both are set here.
        setContentView(R.layout.activity_live_audience);
        ButterKnife.bind(this);
        isHideTop(true);
        findViewById(R.id.gsyVideo).setVisibility(View.GONE);
        findViewById(R.id.progress_bar).setVisibility(View.GONE);
        findViewById(R.id.loading_text).setVisibility(View.GONE);
        likeImageView.setVisibility(View.GONE);
        usernameView.setText(MyApp.getEntity1203().getData().getUser().getName());
        findViewById(R.id.img_bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Everything that needs the group waits for this callback, including the presenter and
        // status 1.
        TIMGroupManager.getInstance().applyJoinGroup(chatroomId, "", new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                // Routing this code to onSuccess sends an existing membership through the same
                // setup as a fresh join. Any other error only shows a toast and leaves messaging
                // uninitialised.
                if (i == 10013) {//已在群中
                    onSuccess();
                } else {
                    showToast("创建聊天室失败：" + s);
                }
            }

            @Override
            public void onSuccess() {
                addChatRoomChangeListener();
                onMessageListInit();
                setStatus(1);
            }
        });
    }

    /**
     * 直播状态 1：进行中；3：已结束
     */
    private void setStatus(int status) {
        // Sends liveId as broadcastId together with the given status. Apart from a toast on error,
        // the request result is not used.
        JSONObject object = new JSONObject();
        try {
            object.put("broadcastId", liveId);
            object.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2909", object, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                showToast(e.getMessage());
            }
        });
    }

    @Override
    public void finish() {
        // Status 3 is sent on every close, even when the join failed and status 1 was never sent.
        setStatus(3);
        setResult(10);
        // isMessageListInited becomes true on the UI thread only after a successful join, so a
        // room closed before that point is not deleted.
        if (isMessageListInited) {
            TIMGroupManager.getInstance().deleteGroup(chatroomId, null);
        }
        super.finish();
    }
}
