/*
 * Feeds a RecyclerView with conversation rows built from ConversitionModel items and reports row
 * taps to an optional OnItemClickListener. onCreateViewHolder inflates a row and makes the adapter
 * its click listener. onBindViewHolder fills the row's name, last message, time, unread dot and
 * avatar, using placeholder text or the current time for missing values, and stores the adapter
 * position in the row's tag. onClick reads that tag back to tell the listener which item was
 * tapped.
 */
package com.alreto.www.zhihuijiaoyu.module.contacts_message.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.TIMConversationType;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.contacts_message.model.ConversitionModel;
import com.alreto.www.zhihuijiaoyu.view.BadgeCircleImageView;

import java.util.Date;
import java.util.List;

public class ConversitionRcAdapter extends RecyclerView.Adapter<ConversitionRcAdapter.Holder> implements View.OnClickListener {
    /**
     * Shared, not copied: the rows show whatever the caller's list holds when the RecyclerView
     * next binds.
     */
    private List<ConversitionModel> conversitions;
    private Context context;

    /**
     * Only swaps the list reference; nothing here notifies the RecyclerView, so visible rows
     * change only on the next rebind.
     */
    public void setConversitions(List<ConversitionModel> conversitions) {
        this.conversitions = conversitions;
    }

    public ConversitionRcAdapter(Context context, List<ConversitionModel> conversitions) {
        this.conversitions = conversitions;
        this.context = context;
        // Calling size() here means the constructor needs a non-null list.
        Log.e("ConvAdapter", "ConversitionRcAdapter: " + conversitions.size());
    }

    @Override
    public ConversitionRcAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("ConvAdapter", "onCreateViewHolder: ");
        View view = LayoutInflater.from(context).inflate(R.layout.item_conversation_contract, parent, false);
        // One listener serves every row; the tapped row is identified by the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Set again on every bind, so a recycled row always carries its current position; for
        // example, a view reused for item 7 then reports 7.
        holder.itemView.setTag(position);

        ConversitionModel model = conversitions.get(position);
        Log.e("ConvAdapter", "onBindViewHolder: " + position + "holder" + conversitions.get(position).getPeer());
        String name;
        String lastMessage;
        String lastMessageDate;
        if (model.getName() == null) {
            name = "未知会话";
        } else {
            name = model.getName();
        }
        if (model.getLastMessage() == null) {
            lastMessage = "没有最近消息";
        } else {
            lastMessage = model.getLastMessage();
        }
        if (model.getData() == null) {
            lastMessageDate = new Date(System.currentTimeMillis()).toString();
        } else {
            lastMessageDate = model.getData();
        }

        String avater = model.getAvater();
        int res;
        // C2C conversations fall back to the single-user avatar; every other type name gets the
        // group icon.
        if (model.getTypeName().equals(TIMConversationType.C2C.name())) {
            res = R.drawable.ease_default_avatar;
        } else {
            res = R.drawable.ease_group_icon;
        }

        if (model.isHaveNewImage()) {
            holder.point.setVisibility(View.VISIBLE);
        } else {
            holder.point.setVisibility(View.GONE);
        }

        holder.name.setText(name);
        holder.lastMessage.setText(lastMessage);
        holder.messageTime.setText(lastMessageDate);
        Log.e("ConvAdapter", "onBindViewHolder: avater == " + avater);
        // res is only the error image, shown when Glide cannot load avater.
        Glide.with(context).load(avater).error(res).into(holder.avatar);
    }

    @Override
    public int getItemCount() {
        return conversitions.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar)
        BadgeCircleImageView avatar;
        @BindView(R.id.point)
        View point;
        @BindView(R.id.unread_num)
        TextView unreadNum;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.last_message)
        TextView lastMessage;
        @BindView(R.id.text_ll)
        LinearLayout textLl;
        @BindView(R.id.message_time)
        TextView messageTime;
        @BindView(R.id.iv_no_disturb)
        ImageView ivNoDisturb;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            // The tag is an Integer boxed from position, so this unboxing cast works for any bound
            // row.
            onItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }
}
