/*
 * Chat panel for a live room: it inflates a layout holding a message list and a collapsible input
 * bar, appends incoming messages to a list shown by an inner adapter, and reports sent text and
 * tapped messages to an optional OnMessageClicked listener. Sending is driven by focus changes,
 * not clicks. When the send button gains focus, the text is sent. When the edit box loses focus to
 * anything but the send button, the keyboard and input bar are hidden. input() opens the bar and
 * focuses the edit box, and the close icon hides both again.
 */
package com.alreto.www.zhihuijiaoyu.module.live.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.live.data.MessageBean;
import com.alreto.www.zhihuijiaoyu.utils.MyUtils;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播聊天消息模块
 */
public class MessageView extends ConstraintLayout implements View.OnFocusChangeListener {
    private Context context;
    private RecyclerView messageView;
    private EditText editText;
    private Button sendBtn;
    private ImageView closeView;
    private LinearLayout containerSend;
    /**
     * Backing list read directly by the inner adapter, so every change must be followed by an
     * adapter notify.
     */
    private List<MessageBean> messageList = new ArrayList<>();
    private MessageViewAdapter adpater;
    /**
     * Optional listener; every call site checks it for null, and with none set, sending and item
     * taps do nothing.
     */
    private OnMessageClicked onMessageClicked;

    public void setOnMessageClicked(OnMessageClicked onMessageClicked) {
        this.onMessageClicked = onMessageClicked;
    }

    public MessageView(Context context) {
        this(context, null);
    }

    public MessageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating into this view must come before the findViewById calls, which look up children
        // of the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.widget_room_messages_new, this);
        messageView = (RecyclerView) findViewById(R.id.listview);
        editText = (EditText) findViewById(R.id.edittext);
        sendBtn = (Button) findViewById(R.id.btn_send);
        closeView = (ImageView) findViewById(R.id.close_image);
        containerSend = (LinearLayout) findViewById(R.id.container_send);
        adpater = new MessageViewAdapter();
        messageView.setLayoutManager(new LinearLayoutManager(context));
        messageView.setAdapter(adpater);

        // Both views share one focus listener, which tells them apart by id in onFocusChange.
        sendBtn.setOnFocusChangeListener(this);
        editText.setOnFocusChangeListener(this);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setShowInputView(false);
                // Collapses the bar and dismisses the keyboard together, so the keyboard is not
                // left up over a hidden input.
                MyUtils.hideKeyboard(containerSend);
            }
        });
    }

    /**
     * Shows the input bar first so the edit box is visible when it requests focus, which lets it
     * receive the keyboard.
     */
    public void input() {
        setShowInputView(true);
        editText.requestFocus();
    }

    public void setShowInputView(boolean showInputView) {
        if (showInputView) {
            containerSend.setVisibility(VISIBLE);
        } else {
            containerSend.setVisibility(GONE);
        }
    }

    /**
     * A null or empty argument list is ignored. Each message triggers a full refresh and a scroll
     * to the new last row. For example, adding two messages to a list of 3 scrolls to index 3 and
     * then to index 4.
     */
    public void addMessage(MessageBean... messages) {
        if (messages != null && messages.length > 0) {
            for (MessageBean bean : messages) {
                messageList.add(bean);
                adpater.notifyDataSetChanged();
                messageView.smoothScrollToPosition(adpater.getItemCount() - 1);
            }
        }
    }

    /**
     * 发送消息，并控制输入框的显示隐藏
     *
     * @param view
     * @param hasFocus
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.btn_send:
                // Without a listener, focus on the send button does nothing. Blank text only shows
                // a "text cannot be empty" toast and sends nothing.
                if (hasFocus && onMessageClicked != null) {
                    if (TextUtils.isEmpty(editText.getText())) {
                        ShowUtils.toast("文字内容不能为空");
                    } else {
                        onMessageClicked.onMessageSend(editText.getText().toString());
                        // Clearing the box and refocusing it takes focus off the send button, so
                        // its next focus gain can send again.
                        editText.setText("");
                        editText.requestFocus();
                    }
                }
                break;
            case R.id.edittext:
                // Skipped when focus moved to the send button, so tapping send does not collapse
                // the bar before the text is sent.
                if (!hasFocus && !sendBtn.isFocused()) {
                    MyUtils.hideKeyboard(containerSend);
                    setShowInputView(false);
                }
                break;
            default:
                // Any other view reaching this listener collapses the bar and hides the keyboard.
                MyUtils.hideKeyboard(containerSend);
                setShowInputView(false);
                break;
        }
    }

    /**
     * Binds rows straight from the enclosing messageList; its row count follows that list's size.
     */
    private class MessageViewAdapter extends RecyclerView.Adapter<Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.layout_room_msgs_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Guards the get() below against an empty list.
            if (messageList.size() > 0) {
                final MessageBean message = messageList.get(position);
                String nickName = message.getName();
                // Falls back to the sender's id when the sender has no nickname, giving for
                // example "42 : ".
                if (TextUtils.isEmpty(nickName)) {
                    holder.name.setText(message.getId() + " : ");
                } else {
                    holder.name.setText(nickName + " : ");
                }
                // The colour is set on every bind because recycled rows keep the colour of the
                // message they showed before.
                if (message.isSelf()) {
                    holder.content.setTextColor(getResources().getColor(R.color.actionsheet_blue));
                } else {
                    holder.content.setTextColor(getResources().getColor(R.color.white));
                }
                String msg = message.getMessage();
                if (!TextUtils.isEmpty(msg)) {
                    holder.content.setText(msg);
                } else {
                    // An empty message body overrides the colour chosen above with red and shows
                    // an "unknown message" placeholder.
                    holder.content.setTextColor(getResources().getColor(R.color.red));
                    holder.content.setText("未知信息");
                }
                // A new listener capturing this row's message is set on every bind, so a recycled
                // row reports the message it now shows.
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onMessageClicked != null) {
                            onMessageClicked.onItemClicked(message);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return messageList == null ? 0 : messageList.size();
        }

    }

    private class Holder extends RecyclerView.ViewHolder {
        /**
         * Field initialisers run after super(itemView), so itemView is already set when these
         * lookups execute.
         */
        TextView name = (TextView) itemView.findViewById(R.id.name);
        TextView content = (TextView) itemView.findViewById(R.id.content);

        public Holder(View itemView) {
            super(itemView);
        }
    }
}
