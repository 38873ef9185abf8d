/*
 * Abstract base for a message shown as one chat row. Subclasses supply showMessage, getSummary and
 * save, and call the shared helpers in a fixed order: clearView empties the recycled containers,
 * checkRevoke stops early for revoked messages, getBubbleView or getBubbleViewWithoutBubble picks
 * and reveals the left or right container, and showStatus comes last. The revoke, send-failure and
 * time flags live on this object rather than in the SDK message. The time line appears only after
 * setHasTime has been given the previous message.
 */
package com.alreto.www.zhihuijiaoyu.im.model;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.alreto.www.zhihuijiaoyu.im.adapters.ChatAdapter;
import com.alreto.www.zhihuijiaoyu.utils.TimeUtil;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;

/**
 * 消息基类：包着一条TIMMessage，在聊天列表的一行里显示自己
 */
public abstract class Message {

    /**
     * Package-private so subclass constructors assign it directly; every helper here dereferences
     * it.
     */
    TIMMessage message;
    /**
     * 与上一条消息相隔超过5分钟时显示时间
     */
    private boolean hasTime;
    /**
     * Set when sending fails; showStatus checks it before the spinner case, so a failed message
     * shows the error icon.
     */
    private boolean sendFail;
    private boolean revoked;

    public TIMMessage getMessage() {
        return message;
    }

    /**
     * 显示消息
     *
     * @param viewHolder 界面样式
     * @param context    显示消息的上下文
     */
    public abstract void showMessage(ChatAdapter.ViewHolder viewHolder, Context context);

    /**
     * 消息摘要（会话列表用）
     */
    public abstract String getSummary();

    /**
     * 保存消息或消息文件
     */
    public abstract void save();

    /**
     * 带气泡的内容区（左边是对方，右边是自己）
     */
    public RelativeLayout getBubbleView(ChatAdapter.ViewHolder viewHolder) {
        // Visibility is set before the container is returned, so a recycled row never shows both
        // sides or both container kinds.
        showPanel(viewHolder, true);
        return isSelf() ? viewHolder.rightMessage : viewHolder.leftMessage;
    }

    /**
     * 不带气泡的内容区（图片）
     */
    public RelativeLayout getBubbleViewWithoutBubble(ChatAdapter.ViewHolder viewHolder) {
        showPanel(viewHolder, false);
        return isSelf() ? viewHolder.rightMessageNoBubble : viewHolder.leftMessageNoBubble;
    }

    private void showPanel(ChatAdapter.ViewHolder viewHolder, boolean bubble) {
        viewHolder.systemMessage.setVisibility(hasTime ? View.VISIBLE : View.GONE);
        // The time text is set even when the line is hidden.
        viewHolder.systemMessage.setText(TimeUtil.getTimeStr(time(message)));
        boolean self = isSelf();
        viewHolder.leftPanel.setVisibility(self ? View.GONE : View.VISIBLE);
        viewHolder.rightPanel.setVisibility(self ? View.VISIBLE : View.GONE);
        viewHolder.leftMessage.setVisibility(bubble ? View.VISIBLE : View.GONE);
        viewHolder.rightMessage.setVisibility(bubble ? View.VISIBLE : View.GONE);
        viewHolder.leftMessageNoBubble.setVisibility(bubble ? View.GONE : View.VISIBLE);
        viewHolder.rightMessageNoBubble.setVisibility(bubble ? View.GONE : View.VISIBLE);
        //群聊显示发送者
        if (message.getConversation() != null && message.getConversation().getType() == TIMConversationType.Group) {
            viewHolder.sender.setVisibility(View.VISIBLE);
            viewHolder.sender.setText(getSender());
        } else {
            viewHolder.sender.setVisibility(View.GONE);
        }
    }

    /**
     * 清除气泡原有内容
     */
    public void clearView(ChatAdapter.ViewHolder viewHolder) {
        // Rows are recycled, so old child views and click listeners are dropped before subclasses
        // add new ones.
        viewHolder.leftMessage.removeAllViews();
        viewHolder.rightMessage.removeAllViews();
        viewHolder.leftMessageNoBubble.removeAllViews();
        viewHolder.rightMessageNoBubble.removeAllViews();
        viewHolder.leftMessage.setOnClickListener(null);
        viewHolder.rightMessage.setOnClickListener(null);
        viewHolder.leftMessageNoBubble.setOnClickListener(null);
        viewHolder.rightMessageNoBubble.setOnClickListener(null);
    }

    /**
     * 显示发送状态：未发出时转圈，失败时显示感叹号
     */
    public void showStatus(ChatAdapter.ViewHolder viewHolder) {
        if (sendFail) {
            viewHolder.sending.setVisibility(View.GONE);
            viewHolder.error.setVisibility(View.VISIBLE);
        } else if (message.getConversation() == null) {
            viewHolder.sending.setVisibility(View.VISIBLE);
            viewHolder.error.setVisibility(View.GONE);
        } else {
            viewHolder.sending.setVisibility(View.GONE);
            viewHolder.error.setVisibility(View.GONE);
        }
    }

    /**
     * 已撤回的消息只显示一行提示
     *
     * @return 是否已撤回
     */
    public boolean checkRevoke(ChatAdapter.ViewHolder viewHolder) {
        if (!revoked) {
            return false;
        }
        // Both panels are hidden so only the centred system line remains; callers return right
        // after a true result.
        viewHolder.leftPanel.setVisibility(View.GONE);
        viewHolder.rightPanel.setVisibility(View.GONE);
        viewHolder.systemMessage.setVisibility(View.VISIBLE);
        viewHolder.systemMessage.setText(getRevokeSummary());
        return true;
    }

    /**
     * 撤回提示；未撤回时为null
     */
    public String getRevokeSummary() {
        if (!revoked) {
            return null;
        }
        // For a revoked message from sender u1 this reads "u1撤回了一条消息"; a null sender gives only
        // the suffix.
        return isSelf() ? "你撤回了一条消息" : getSender() + "撤回了一条消息";
    }

    public void setRevoked(boolean revoked) {
        this.revoked = revoked;
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    public String getSender() {
        return message.getSender() == null ? "" : message.getSender();
    }

    public boolean isSendFail() {
        return sendFail;
    }

    public void setSendFail(boolean sendFail) {
        this.sendFail = sendFail;
    }

    public boolean hasTime() {
        return hasTime;
    }

    /**
     * 与上一条消息比较，决定是否显示时间
     */
    public void setHasTime(TIMMessage previous) {
        // The gap is in seconds. Times 1000 and 1301 differ by 301, which exceeds 300, so the time
        // shows; a gap of exactly 300 does not. With no previous message the time always shows.
        hasTime = previous == null || time(message) - time(previous) > 300;
    }

    /**
     * 消息时间（秒）；还没发出的消息算现在
     */
    private static long time(TIMMessage message) {
        // A timestamp of 0 marks a message not yet stamped, so it counts as now in seconds and the
        // gap test still works for a message just sent.
        return message.timestamp() == 0 ? System.currentTimeMillis() / 1000 : message.timestamp();
    }
}
