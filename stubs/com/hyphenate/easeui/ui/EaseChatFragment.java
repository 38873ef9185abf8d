/* Stand-in for the Hyphenate (Easemob) chat UI kit, part of an instant-messaging service that can't
 * run here: a plain chat screen built in code. Arguments: "chatType" (1 one-to-one, 2 group,
 * 3 chat room), "userId" (the partner, user/group/room id) and "nick" (shown as the title). It lists
 * the conversation's messages from EMChatManager and sends the text typed in. */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

public class EaseChatFragment extends Fragment implements EMMessageListener {
    private String toChatUsername;
    private EMMessage.ChatType chatType;
    private ArrayAdapter<String> adapter;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        toChatUsername = args.getString("userId");
        int type = args.getInt("chatType", 1);
        chatType = EMMessage.ChatType.values()[type >= 1 && type <= 3 ? type - 1 : 0];
        String nick = args.getString("nick");

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setText(TextUtils.isEmpty(nick) ? toChatUsername : nick);
        title.setTextSize(18);
        root.addView(title);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView = new ListView(getContext());
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout inputBar = new LinearLayout(getContext());
        final EditText input = new EditText(getContext());
        inputBar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (!text.isEmpty() && toChatUsername != null) {
                    EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
                    message.setChatType(chatType);
                    input.setText("");
                    // The list is not refreshed after sending; it updates only because this stub's
                    // EMChatManager hands the sent message to its listeners, this fragment among
                    // them. The SDK reports only incoming messages to onMessageReceived, so the
                    // kit's fragment refreshes its own list after a send.
                    EMClient.getInstance().chatManager().sendMessage(message);
                }
            }
        });
        inputBar.addView(send);
        root.addView(inputBar);

        EMClient.getInstance().chatManager().addMessageListener(this);
        refresh();
        return root;
    }

    @Override
    public void onDestroyView() {
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onDestroyView();
    }

    private void refresh() {
        adapter.clear();
        for (EMMessage message : EMClient.getInstance().chatManager().getMessages(toChatUsername)) {
            adapter.add(message.getText());
        }
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        listView.post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
        onMessageReceived(messages);
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
    }
}
