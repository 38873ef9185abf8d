/*
 * Binds the conversation list rows: name, avatar, a summary of the last message, its time, and
 * either a dot or an unread count. The list is set by reference through setConversations; the row
 * count is 0 until then. A NomalConversation that has no last message yet triggers a fetch of its
 * newest message, which is passed to ConversationView.updateMessage for the screen to handle. For
 * a one-to-one conversation with no avatar, the user profile is requested once per identifier,
 * tracked in users. The face URL and nickname from that profile are written into every matching
 * conversation before the list is refreshed. deleteUser and clear remove identifiers, so the
 * profile can be requested again.
 */
package com.alreto.www.zhihuijiaoyu.im.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.im.model.Conversation;
import com.alreto.www.zhihuijiaoyu.im.model.NomalConversation;
import com.alreto.www.zhihuijiaoyu.im.viewfeatures.ConversationView;
import com.alreto.www.zhihuijiaoyu.utils.TimeUtil;
import com.alreto.www.zhihuijiaoyu.view.BadgeCircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.Holder> {

    private List<Conversation> conversations;
    private Context context;
    /**
     * Identifiers whose profile request was already sent, so rebinding a row does not send it
     * again.
     */
    private List<String> users = new ArrayList<>();
    private List<String> groups = new ArrayList<>();
    private ConversationView conversationView;

    public ConversationAdapter(Context context, ConversationView conversationView) {
        this.context = context;
        this.conversationView = conversationView;
    }

    public void setConversations(List<Conversation> conversations) {
        this.conversations = conversations;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_conversation, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Conversation conversation = conversations.get(position);
        //在会话里获取会话的最新消息，并且显示在会话列表中
        if (conversation instanceof NomalConversation) {
            // The fetch runs on every bind for as long as the last message stays null; it asks for
            // 1 message, with null as the starting point.
            if (((NomalConversation) conversation).getLastMessage() == null) {
                TIMConversationExt conversationExt = new TIMConversationExt(((NomalConversation) conversation).conversation);
                //获取此会话的消息
                conversationExt.getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> timMessages) {
                        // An empty result is ignored, and onError above is empty, so a failed
                        // fetch changes nothing.
                        if (timMessages.size() > 0) {
                            conversationView.updateMessage(timMessages.get(0));
                        }
                    }
                });
            }
        }

        holder.tvName.setText(conversation.getName());

        if (conversation.type == TIMConversationType.Group) {
            if (TextUtils.isEmpty(conversation.getAvatar())) {
                holder.avatar.setImageResource(R.drawable.ease_group_icon);
            } else {
                Glide.with(context).load(conversation.getAvatar()).placeholder(R.drawable.ease_group_icon).into(holder.avatar);
            }
        } else {
            if (TextUtils.isEmpty(conversation.getAvatar())) {
                holder.avatar.setImageResource(R.drawable.ease_default_avatar);
                // The identifier is recorded before the request. A failed request therefore is not
                // retried until deleteUser or clear removes the identifier.
                if (!users.contains(conversation.getIdentify())) {
                    users.add(conversation.getIdentify());
                    //单聊
                    List<String> users = new ArrayList<>();
                    users.add(conversation.getIdentify());

                    TIMFriendshipManager.getInstance().getUsersProfile(users, new TIMValueCallBack<List<TIMUserProfile>>() {
                        @Override
                        public void onError(int code, String desc) {
                            Log.i("ConvDebug", "code");
                        }

                        @Override
                        public void onSuccess(List<TIMUserProfile> result) {
                            for (TIMUserProfile res : result) {
                                // The loop variable shadows the bound conversation. Every
                                // conversation with a matching identifier is updated, with one
                                // full refresh per match.
                                for (Conversation conversation : conversations) {
                                    if (res.getIdentifier().equals(conversation.getIdentify())) {
                                        conversation.avatar = res.getFaceUrl();
                                        conversation.name = res.getNickName();
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    });
                }
            } else {
                Glide.with(context).load(conversation.getAvatar()).placeholder(R.drawable.ease_default_avatar).into(holder.avatar);
            }
        }
        //显示消息
        if (conversation instanceof NomalConversation) {
            ((NomalConversation) conversation).setLastMessageSummary(holder.lastMessage);
        } else {
            holder.lastMessage.setText(conversation.getLastMessageSummary());
        }

        //没有消息时不显示
        if (!TextUtils.isEmpty(holder.lastMessage.getText())
                && !(conversation.pushType == 102 && conversation.havePoint == false)) {
            holder.lastMessage.setVisibility(View.VISIBLE);
            holder.time.setVisibility(View.VISIBLE);
        } else {
            holder.lastMessage.setVisibility(View.GONE);
            holder.time.setVisibility(View.GONE);

        }
        // The time text is set even when the time view is hidden.
        holder.time.setText(TimeUtil.getTimeStr(conversation.getLastMessageTime()));

        // When the dot is shown, the unread count view is always hidden; otherwise the count is
        // shown, and hidden when it is 0.
        if (conversation.havePoint) {
            holder.point.setVisibility(View.VISIBLE);
            holder.unread.setVisibility(View.GONE);
        } else {
            holder.point.setVisibility(View.GONE);
            if (conversation.getUnreadNum() == 0) {
                holder.unread.setVisibility(View.GONE);
            } else {
                holder.unread.setVisibility(View.VISIBLE);
                holder.unread.setText(String.valueOf(conversation.getUnreadNum()));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder is never reused for a row at a
        // different position.
        return position;
    }

    @Override
    public int getItemCount() {
        return conversations == null ? 0 : conversations.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        public TextView tvName, lastMessage, time, unread;
        public BadgeCircleImageView avatar;
        public ImageView mNoDisturb;
        public View view, point;

        public Holder(View itemView) {
            super(itemView);
            view = itemView;
            tvName = (TextView) itemView.findViewById(R.id.name);
            avatar = (BadgeCircleImageView) itemView.findViewById(R.id.avatar);
            lastMessage = (TextView) itemView.findViewById(R.id.last_message);
            time = (TextView) itemView.findViewById(R.id.message_time);
            unread = (TextView) itemView.findViewById(R.id.unread_num);
            mNoDisturb = (ImageView) itemView.findViewById(R.id.iv_no_disturb);
            point = itemView.findViewById(R.id.point);
        }
    }

    /**
     * Removing the identifier lets the next bind of that row request the profile again.
     */
    public void deleteUser(String id) {
        if (users != null && users.contains(id)) {
            users.remove(id);
        }
    }

    public void deleteGroup(String id) {
        if (groups != null && groups.contains(id)) {
            groups.remove(id);
        }
    }

    /**
     * Clears both tracking lists; the null checks matter only if a list field was never set, since
     * both are initialised where declared.
     */
    public void clear() {
        if (users != null) {
            users.clear();
        }
        if (groups != null) {
            groups.clear();
        }
    }
}
