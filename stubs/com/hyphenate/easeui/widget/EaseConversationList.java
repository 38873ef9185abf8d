/* Stand-in for the Hyphenate (Easemob) chat UI kit, part of an instant-messaging service that can't
 * run here: a plain list of the conversations that EMChatManager holds, each shown as its id and
 * last message, limited to one kind (TYPE_SINGLE: one-to-one chats) or all (TYPE_ALL). */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

public class EaseConversationList extends ListView {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_SINGLE = 1;

    private final int type;
    private final ArrayAdapter<String> adapter;

    public EaseConversationList(Context context, int type) {
        super(context);
        this.type = type;
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        setAdapter(adapter);
        refresh();
    }

    public void refresh() {
        EMChatManager chatManager = EMClient.getInstance().chatManager();
        adapter.clear();
        for (String id : chatManager.getConversationIds()) {
            List<EMMessage> messages = chatManager.getMessages(id);
            if (messages.isEmpty()) {
                continue;
            }
            EMMessage last = messages.get(messages.size() - 1);
            if (type == TYPE_SINGLE && last.getChatType() != EMMessage.ChatType.Chat) {
                continue;
            }
            adapter.add(id + "：" + last.getText());
        }
    }
}
