/*
 * Supplies the chat message list rows: each row inflates one shared layout holding left, right,
 * bubble-less, panel, status and system views, and the Message at that position decides which of
 * them to show through showMessage. Views are found once per inflated row and cached in a
 * ViewHolder stored as the row's tag, so recycled rows skip the lookups.
 */
package com.alreto.www.zhihuijiaoyu.im.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.im.model.Message;

import java.util.List;

/**
 * 聊天消息列表：每行由消息自己显示（Message.showMessage）
 */
public class ChatAdapter extends ArrayAdapter<Message> {

    /**
     * Layout inflated for every new row, taken from the constructor's resource argument.
     */
    private int resourceId;

    public ChatAdapter(Context context, int resource, List<Message> objects) {
        super(context, resource, objects);
        resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in its tag, set in the branch below, so
        // the cast relies on every row having come from this adapter.
        if (convertView != null) {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        } else {
            // Passing attachToRoot false lets the ListView add the row itself while the parent's
            // layout parameters still apply.
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.leftMessage = (RelativeLayout) view.findViewById(R.id.leftMessage);
            viewHolder.rightMessage = (RelativeLayout) view.findViewById(R.id.rightMessage);
            viewHolder.leftMessageNoBubble = (RelativeLayout) view.findViewById(R.id.leftMessageNoBubble);
            viewHolder.rightMessageNoBubble = (RelativeLayout) view.findViewById(R.id.rightMessageNoBubble);
            viewHolder.leftPanel = (RelativeLayout) view.findViewById(R.id.leftPanel);
            viewHolder.rightPanel = (RelativeLayout) view.findViewById(R.id.rightPanel);
            viewHolder.sending = (ProgressBar) view.findViewById(R.id.sending);
            viewHolder.error = (ImageView) view.findViewById(R.id.sendError);
            viewHolder.sender = (TextView) view.findViewById(R.id.sender);
            viewHolder.systemMessage = (TextView) view.findViewById(R.id.systemMessage);
            view.setTag(viewHolder);
        }
        Message message = getItem(position);
        // Set on every call, recycled rows included, so the id always names the message now bound
        // to this row.
        viewHolder.id = message.getMessage().getMsgUniqueId();
        message.showMessage(viewHolder, getContext());
        return view;
    }

    /**
     * Holds every view a Message may show or hide; one instance lives per inflated row.
     */
    public class ViewHolder {
        public RelativeLayout leftMessage;
        public RelativeLayout rightMessage;
        public RelativeLayout leftMessageNoBubble;
        public RelativeLayout rightMessageNoBubble;
        public RelativeLayout leftPanel;
        public RelativeLayout rightPanel;
        public ProgressBar sending;
        public ImageView error;
        public TextView sender;
        public TextView systemMessage;
        /**
         * 当前显示的消息的唯一id，图片异步加载完时据此判断这一行是否已换了消息
         */
        public long id;
    }
}
