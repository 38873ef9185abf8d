/* Stand-in for the Hyphenate (Easemob) demo app's conversation list, part of an instant-messaging
 * service that can't run here: a plain fragment built in code. Arguments: SHOW_MESSAGE_TYPE (an
 * EaseConversationList type), TITLE and SHOW_TITLEBAR (whether the title shows). */
package com.hyphenate.chatuidemo.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.widget.EaseConversationList;

public class ConversationListFragment extends Fragment {
    public static final String SHOW_MESSAGE_TYPE = "show_message_type";
    public static final String TITLE = "title";
    public static final String SHOW_TITLEBAR = "show_titlebar";

    private EaseConversationList conversationList;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (args.getBoolean(SHOW_TITLEBAR, true)) {
            TextView title = new TextView(getContext());
            title.setText(args.getString(TITLE, ""));
            title.setTextSize(18);
            root.addView(title);
        }
        conversationList = new EaseConversationList(getContext(), args.getInt(SHOW_MESSAGE_TYPE, EaseConversationList.TYPE_ALL));
        root.addView(conversationList);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        conversationList.refresh();
    }
}
