/*
 * Holds the state and chat logic shared by live-room screens. onCreate reads the live id and group
 * id from the LiveRoom extra, then hands off to the subclass's onActivityCreate. After the
 * subclass joins the group, it calls onMessageListInit, which creates a LivePresenter and connects
 * the message view's send action to it. LivePresenter observes the shared MessageEvent feed, keeps
 * only messages from other users in this room's group, and renders them on the UI thread.
 * onDestroy stops the presenter so the feed no longer holds this activity.
 */
package com.alreto.www.zhihuijiaoyu.module.school.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alreto.www.zhihuijiaoyu.GlobalConstants;
import com.alreto.www.zhihuijiaoyu.entity.LiveRoom;
import com.alreto.www.zhihuijiaoyu.im.event.MessageEvent;
import com.alreto.www.zhihuijiaoyu.im.model.GroupInfo;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.live.data.MessageBean;
import com.alreto.www.zhihuijiaoyu.module.live.views.OnMessageClicked;
import com.alreto.www.zhihuijiaoyu.utils.MyUtils;
import com.alreto.www.zhihuijiaoyu.view.MyRealtiveLayout;
import com.alreto.www.zhihuijiaoyu.view.PeriscopeLayout;
import com.alreto.www.zhihuijiaoyu.view.RoomMessagesView;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;

import java.util.Observable;
import java.util.Observer;

/**
 * 直播间基类：房间（直播id、聊天室群id）、聊天消息、点赞、观众人数
 */
public abstract class LiveBaseActivity extends BaseActivity {

    /**
     * Subclasses must set these view fields; the base class reads them but never assigns them.
     */
    RoomMessagesView messageView;
    PeriscopeLayout periscopeLayout;
    View bottomBar;
    CheckBox checkboxHide;
    RecyclerView horizontalRecyclerView;
    TextView audienceNumView;
    ImageView userManagerView;
    ImageView switchCameraView;
    ImageView likeImageView;
    TextView liveIdView;
    TextView usernameView;
    MyRealtiveLayout root_layout;
    ImageView easeImageViewCion;

    protected String liveId;
    protected String chatroomId;
    /**
     * Set only inside the UI-thread runnable of onMessageListInit, so a subclass can test it to
     * know that messaging was fully set up.
     */
    protected boolean isMessageListInited;
    protected LivePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is absent, both ids stay null and later calls, such as the group refresh,
        // receive null.
        LiveRoom liveRoom = (LiveRoom) getIntent().getSerializableExtra("liveroom");
        if (liveRoom != null) {
            liveId = liveRoom.getId();
            chatroomId = liveRoom.getChatroomId();
        }
        onActivityCreate(savedInstanceState);
        // This runs after onActivityCreate, so the id is shown only if the subclass assigned
        // liveIdView there.
        if (liveIdView != null) {
            liveIdView.setText(liveId);
        }
    }

    protected abstract void onActivityCreate(@Nullable Bundle savedInstanceState);

    /**
     * 监听聊天室的成员变化（人数）
     */
    public void addChatRoomChangeListener() {
        // Only refreshes the cached group info for this room; showUserList later reads the member
        // count from that cache.
        GroupInfo.getInstance().refresh(chatroomId);
    }

    /**
     * 加入聊天室后：开始收发消息
     */
    protected void onMessageListInit() {
        // Creating the presenter registers it with MessageEvent at once, so incoming messages can
        // appear before the send listener below is attached.
        presenter = new LivePresenter(chatroomId);
        GroupInfo.getInstance().refresh(chatroomId);
        // View work is posted to the UI thread because an IM SDK callback can call this method, as
        // the anchor screen does.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messageView.setMessageViewListener(new OnMessageClicked() {
                    @Override
                    public void onMessageSend(String message) {
                        // Each typed message is sent as one text element and appears in the list
                        // only when the send succeeds.
                        TIMMessage msg = new TIMMessage();
                        TIMTextElem elem = new TIMTextElem();
                        elem.setText(message);
                        msg.addElement(elem);
                        presenter.sendMessage(msg);
                    }

                    @Override
                    public void onItemClicked(MessageBean bean) {
                    }
                });
                isMessageListInited = true;
            }
        });
    }

    void showUserList() {
        // Reads whatever profile the last refresh cached; if nothing is cached yet, no toast is
        // shown.
        TIMGroupDetailInfo profile = GroupInfo.getInstance().getGroupProfile(chatroomId);
        if (profile != null) {
            showToast("直播间共 " + profile.getMemberNum() + " 人");
        }
    }

    void onCommentImageClick() {
        messageView.input();
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void hideSoftKeyboard() {
        MyUtils.hideKeyboard(messageView);
        messageView.setShowInputView(false);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Without this call, the MessageEvent singleton keeps referencing the presenter after
            // destruction, and through that inner class this activity too.
            presenter.stop();
        }
        super.onDestroy();
    }

    /**
     * 聊天室消息：文字显示在消息列表，群提示更新人数
     */
    protected class LivePresenter implements Observer {
        private final TIMConversation conversation;

        LivePresenter(String groupId) {
            conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
            MessageEvent.getInstance().addObserver(this);
        }

        void stop() {
            MessageEvent.getInstance().deleteObserver(this);
        }

        public void sendMessage(TIMMessage message) {
            conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {
                    showToast("发送失败：" + desc);
                }

                @Override
                public void onSuccess(TIMMessage msg) {
                    // Own messages are shown from this callback because update() drops every
                    // message whose isSelf is true.
                    show(msg);
                }
            });
        }

        @Override
        public void update(Observable observable, Object data) {
            if (data instanceof TIMMessage) {
                TIMMessage msg = (TIMMessage) data;
                TIMConversation c = msg.getConversation();
                // Accepts only group messages whose peer equals this room's chatroomId and that
                // this user did not send. Other conversations on the shared feed are ignored.
                if (c != null && c.getType() == TIMConversationType.Group && c.getPeer().equals(chatroomId) && !msg.isSelf()) {
                    show(msg);
                }
            }
        }

        private void show(final TIMMessage msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each element is handled on its own, so one message can both add a chat line
                    // and update the count. Own text is labelled with the local user id. A custom
                    // element adds a heart only when another user sent it, and a tips element
                    // updates the count when that view exists.
                    for (int i = 0; i < msg.getElementCount(); i++) {
                        TIMElem elem = msg.getElement(i);
                        if (elem instanceof TIMTextElem) {
                            String sender = msg.isSelf() ? GlobalConstants.userid : msg.getSender();
                            messageView.addMessage(new MessageBean(sender, null, ((TIMTextElem) elem).getText(), msg.isSelf()));
                        } else if (elem instanceof TIMCustomElem && !msg.isSelf()) {//别人点赞
                            periscopeLayout.addHeart();
                        } else if (elem instanceof TIMGroupTipsElem && audienceNumView != null) {
                            audienceNumView.setText(String.valueOf(((TIMGroupTipsElem) elem).getMemberNum()));
                        }
                    }
                }
            });
        }
    }
}
