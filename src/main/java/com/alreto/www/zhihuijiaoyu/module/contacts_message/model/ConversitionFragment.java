/*
 * Lists the conversations held by the Tencent IM SDK, skipping system ones, and opens a chat when
 * a row is tapped. The list is rebuilt from the SDK on every onResume, so returning from a chat
 * shows the current state. Each row model gets this fragment as its listener and reports back
 * through onValueChanged when its details arrive, which repaints the adapter on the UI thread. The
 * adapter and this class share one list object, so the positions that clicks report index the same
 * rows that are shown.
 */
package com.alreto.www.zhihuijiaoyu.module.contacts_message.model;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.im.activity.ChatActivityt;
import com.alreto.www.zhihuijiaoyu.module.contacts_message.adpter.ConversitionRcAdapter;
import com.alreto.www.zhihuijiaoyu.module.contacts_message.adpter.OnItemClickListener;
import com.alreto.www.zhihuijiaoyu.utils.ThreadUtil;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页：当前用户的单聊、群聊会话，点开进入聊天；回到本页时刷新
 */
public class ConversitionFragment extends BaseFragment implements ValueChangedListener, OnItemClickListener {

    /**
     * The same list instance is handed to the adapter; it is changed in place and never replaced.
     */
    private List<ConversitionModel> conversitions = new ArrayList<>();
    private ConversitionRcAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversition_list, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rc_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ConversitionRcAdapter(getActivity(), conversitions);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here, rather than in onCreateView, makes conversations that changed while
        // away, such as during a chat, appear on return.
        loadConversitions();
    }

    private void loadConversitions() {
        // Clearing first keeps repeated resumes from duplicating rows.
        conversitions.clear();
        for (TIMConversation conversation : TIMManagerExt.getInstance().getConversationList()) {
            // System conversations are dropped: 4 from the SDK with 1 system conversation gives 3
            // rows.
            if (conversation.getType() == TIMConversationType.System) {
                continue;
            }
            // The fragment is passed as the model's listener so late name and avatar results come
            // back to onValueChanged.
            ConversitionModel model = new ConversitionModel(this);
            model.setInfo(conversation);
            conversitions.add(model);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 会话名称、头像异步取到后刷新
     */
    @Override
    public void onValueChanged() {
        // The refresh is posted to the UI thread because the caller's thread is not assured to be
        // it; the null check covers a call made before any view exists.
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the shared list, which matches the rows the adapter shows.
        ConversitionModel model = conversitions.get(position);
        ChatActivityt.navToChat(getActivity(), model.getPeer(), model.getType());
    }
}
