/*
 * Keeps an in-memory list of chat conversations in step with IM SDK callbacks from
 * ConversationPresenter and shows it in a swipeable RecyclerView with a delete menu. The presenter
 * is created and queried in the constructor, before any view exists, so callbacks can fill the
 * list while conversationAdapter is still null. That is why adapter calls are null-checked. New
 * messages move the matching conversation to the end of the list, and refresh then sorts it and
 * redraws. Group-join request and refuse system messages feed one shared GroupManageConversation
 * entry. Delete, quit and kick system messages drop the group's conversation. mCurSelect and max
 * drive quickPositioning, which jumps between unread or no-disturb rows.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.im.activity.ChatActivityt;
import com.alreto.www.zhihuijiaoyu.im.adapters.ConversationAdapter;
import com.alreto.www.zhihuijiaoyu.im.event.ConversationTopEvent;
import com.alreto.www.zhihuijiaoyu.im.model.Conversation;
import com.alreto.www.zhihuijiaoyu.im.model.GroupManageConversation;
import com.alreto.www.zhihuijiaoyu.im.model.MessageFactory;
import com.alreto.www.zhihuijiaoyu.im.model.NomalConversation;
import com.alreto.www.zhihuijiaoyu.im.presenter.ConversationPresenter;
import com.alreto.www.zhihuijiaoyu.im.viewfeatures.ConversationView;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ConversationFragment extends BaseFragment implements ConversationView, View.OnClickListener, SwipeMenuItemClickListener, GroupManageConversation.GetMsg {
    private View mView;
    /**
     * Backing list handed to the adapter in onCreateView. Every change made here is followed by
     * notifyDataSetChanged, either directly or through refresh.
     */
    private List<Conversation> conversationList = new LinkedList<>();
    private ConversationAdapter conversationAdapter;
    //群管理会话
    private GroupManageConversation groupManageConversation;
    SwipeMenuRecyclerView recyclerView;
    /**
     * Index of the row quickPositioning last jumped to. The next search only accepts rows after
     * it.
     */
    private int mCurSelect;
    /**
     * Index of the last conversation with unread messages, set by getTotalUnreadNum. The scroll
     * listener resets mCurSelect to 0 once it reaches this value.
     */
    private int max;
    /**
     * menu
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

            if (viewType > 1) {// 哪些item需要menu，这里0，1的item没有menu；其他的有menu。
                int width = getResources().getDimensionPixelSize(R.dimen.item_height);
                int height = ViewGroup.LayoutParams.MATCH_PARENT;

                // The delete button spans the full row height and is item_height wide. Clicks on
                // it arrive at onItemClick(SwipeMenuBridge).
                SwipeMenuItem addItem = new SwipeMenuItem(getContext())
                        .setBackgroundColorResource(R.color.red)
                        .setText("删除")
                        .setTextSize(15)
                        .setTextColor(ContextCompat.getColor(getActivity(), R.color.white))
                        .setWidth(width)
                        .setHeight(height);
                swipeRightMenu.addMenuItem(addItem);// 添加一个按钮到右侧侧菜单。
            }
        }
    };
    private ConversationPresenter presenter;

    public ConversationFragment() {
        // Runs before onCreateView, so initView or updateMessage may fire while
        // conversationAdapter is still null.
        presenter = new ConversationPresenter(this);
        presenter.getConversation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.second_main_new, container, false);
        initDisplay();

        conversationAdapter = new ConversationAdapter(getActivity(), this);

        // A tapped row opens the chat for its identify. C2C rows pass an extra 0 argument, and
        // Group rows use the shorter overload. Rows of any other type do nothing.
        recyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (conversationList.get(position).type == TIMConversationType.C2C) {
                    ChatActivityt.navToChat(getActivity(), conversationList.get(position).getIdentify(), TIMConversationType.C2C, 0);

                } else if (conversationList.get(position).type == TIMConversationType.Group) {
                    ChatActivityt.navToChat(getActivity(), conversationList.get(position).getIdentify(), TIMConversationType.Group);

                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(this);
        recyclerView.setAdapter(conversationAdapter);
        // Resets mCurSelect to 0 so the next quickPositioning starts from the top again. This
        // happens once mCurSelect has reached max, or once the list is scrolled fully to its end.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mCurSelect >= max) {
                    mCurSelect = 0;
                }

                // Takes the last child currently laid out, which is the lowest visible row.
                View view = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                //列表为空时没有子View
                if (view == null) {
                    return;
                }
                int bottom = view.getBottom();
                int height = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                int currentPos = recyclerView.getLayoutManager().getPosition(view);
                // Counts as the end only when that row's bottom edge meets the padded bottom of
                // the list and it is the last adapter item.
                if ((bottom) == height && currentPos == (recyclerView.getLayoutManager().getItemCount() - 1)) {
                    mCurSelect = 0;
                }
            }
        });

        // The list may already hold conversations loaded by initView before the view was created.
        conversationAdapter.setConversations(conversationList);
        return mView;
    }

    protected void initDisplay() {
        recyclerView = (SwipeMenuRecyclerView) mView.findViewById(R.id.recyclerview);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-sorts and recounts on each return to the fragment, since messages may have changed
        // the list while it was hidden.
        refresh();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView(List<TIMConversation> conversationList) {
        //初始化会话界面，传入会话列表
        this.conversationList.clear();
        for (TIMConversation item : conversationList) {
            switch (item.getType()) {
                case C2C:
                case Group:
                    this.conversationList.add(new NomalConversation(item));
                    break;
                default:
                    break;
            }
        }
        getTotalUnreadNum();
        if (conversationAdapter != null)
            conversationAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateMessage(TIMMessage message) {
        //收到新消息，构建会话
        if (message == null) {
            return;
        }
        if (message.getConversation().getType() == TIMConversationType.System) {

            for (int i = 0; i < message.getElementCount(); ++i) {
                TIMElem elem = message.getElement(i);
                TIMElemType elemType = elem.getType();
                if (elemType == TIMElemType.GroupSystem) {
                    TIMGroupSystemElem e = (TIMGroupSystemElem) elem;
                    switch (e.getSubtype()) {
                        // Join requests and refusals are handled the same way. The existing entry
                        // is reused or a new one is created, it is moved to the end of the list,
                        // its unread count is set, the message is saved, and refresh re-sorts the
                        // list.
                        case TIM_GROUP_SYSTEM_ADD_GROUP_REQUEST_TYPE:
                            if (groupManageConversation != null) {
                                groupManageConversation.setLastMessage(message);
                                Iterator<Conversation> it = conversationList.iterator();
                                while (it.hasNext()) {
                                    Conversation conversations = it.next();
                                    if (groupManageConversation.equals(conversations)) {
                                        it.remove();
                                        break;

                                    }
                                }
                                // The entry is re-added after it was removed above, so the list
                                // never holds it twice.
                                conversationList.add(groupManageConversation);

                            } else {
                                groupManageConversation = new GroupManageConversation(message);
                                conversationList.add(groupManageConversation);
                            }
                            groupManageConversation.setUnreadCount();
                            groupManageConversation.save(message);
                            refresh();
                            return;
                        case TIM_GROUP_SYSTEM_ADD_GROUP_REFUSE_TYPE:
                            if (groupManageConversation != null) {
                                groupManageConversation.setLastMessage(message);
                                Iterator<Conversation> it = conversationList.iterator();
                                while (it.hasNext()) {
                                    Conversation conversations = it.next();
                                    if (groupManageConversation.equals(conversations)) {
                                        it.remove();
                                        break;

                                    }
                                }
                                conversationList.add(groupManageConversation);

                            } else {
                                groupManageConversation = new GroupManageConversation(message);
                                conversationList.add(groupManageConversation);

                            }
                            groupManageConversation.setUnreadCount();
                            groupManageConversation.save(message);
                            refresh();
                            return;
                        case TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE:
                        case TIM_GROUP_SYSTEM_QUIT_GROUP_TYPE:
                        case TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE:
                            // A group system element carries the group id, which is matched
                            // against each conversation's identify.
                            removeConversation(e.getGroupId());
                            refresh();
                            return;
                    }
                }
            }
            return;
        }

        // A fresh NomalConversation is built only to find a match through equals. When one exists,
        // the stored instance replaces it so its state is kept.
        NomalConversation conversation = new NomalConversation(message.getConversation());
        Iterator<Conversation> it = conversationList.iterator();
        while (it.hasNext()) {
            Conversation conversation1 = it.next();
            if (conversation.equals(conversation1)) {
                conversation = (NomalConversation) conversation1;
                it.remove();
                break;

            }
        }
        conversation.setLastMessage(MessageFactory.getMessage(message));
        // The conversation is appended at the end, and its final place comes from the sort in
        // refresh.
        conversationList.add(conversation);
        refresh();
    }


    @Override
    public void updateFriendshipMessage() {
        //更新好友关系消息
    }


    @Override
    public void removeConversation(String identify) {
        //删除会话回调
        for (Iterator<Conversation> iterator = conversationList.iterator(); iterator.hasNext(); ) {
            Conversation conversation = iterator.next();
            if (conversation.getIdentify() != null && conversation.getIdentify().equals(identify)) {
                presenter.delConversation(conversation.type, identify);
                iterator.remove();
                break;
            }
        }
    }

    @Override
    public void updateGroupInfo(TIMGroupCacheInfo info) {
        //群组资料更新回调
        for (Conversation conversation : conversationList) {
            if (conversation.getIdentify() != null && conversation.getIdentify().equals(info.getGroupInfo().getGroupId())) {
                if (conversationAdapter != null)
                    conversationAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void refresh() {
        //刷新会话
        if (conversationAdapter != null) {
            Collections.sort(conversationList);
            conversationAdapter.notifyDataSetChanged();
        }
        getTotalUnreadNum();
    }

    @Override
    public void updateMessage(TIMMessage message, NomalConversation conversation) {
        Iterator<Conversation> it = conversationList.iterator();
        while (it.hasNext()) {
            Conversation conversation1 = it.next();
            if (conversation.equals(conversation1)) {
                conversation = (NomalConversation) conversation1;
                it.remove();
                break;

            }
        }
        conversation.setLastMessage(MessageFactory.getMessage(message));
        conversationList.add(conversation);
        refresh();
    }

    /**
     * Applies a pin change to the first conversation with that id. An unpinned conversation gets
     * topTime 0. The list is re-sorted even when no id matched.
     */
    public void onEventMainThread(ConversationTopEvent conversationTop) {
        for (Conversation conversation : conversationList) {
            if (conversation.getIdentify().equals(conversationTop.conversationID)) {
                conversation.isTop = conversationTop.isTop;
                if (!conversation.isTop) {
                    conversation.topTime = 0;
                } else {
                    conversation.topTime = conversationTop.topTime;
                }
                break;
            }
        }

        Collections.sort(conversationList);
        if (conversationAdapter != null) {
            conversationAdapter.notifyDataSetChanged();
        }
    }

    private void getTotalUnreadNum() {
        // Each loop pass overwrites max, so it ends as the last unread index. For example, unread
        // counts [0, 3, 0, 2] leave max at 3. If no row has unread messages, max keeps its
        // previous value.
        long num = 0;
        for (Conversation conversation : conversationList) {
            if (!conversation.havePoint) {
                num = num + conversation.getUnreadNum();
            }
            if (conversation.getUnreadNum() > 0) {
                max = conversationList.indexOf(conversation);
            }
        }
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {

        menuBridge.closeMenu();
        if (menuBridge.getAdapterPosition() < conversationList.size()) {
            if (conversationList.get(menuBridge.getAdapterPosition()) instanceof GroupManageConversation) {
                // The group-management entry is deleted as a System conversation under a fixed id.
                // It leaves the list and the field is cleared whatever the presenter returns.
                if (presenter.delConversation(TIMConversationType.System, "qunguanli")) {

                }
                conversationList.remove(conversationList.get(menuBridge.getAdapterPosition()));
                groupManageConversation = null;
                conversationAdapter.notifyDataSetChanged();
                getTotalUnreadNum();
            } else {
                // Other rows are removed only when the presenter reports that the delete
                // succeeded. The adapter's deleteGroup or deleteUser runs first, while the
                // position still points at the row.
                if (presenter.delConversation(conversationList.get(menuBridge.getAdapterPosition()).type, conversationList.get(menuBridge.getAdapterPosition()).getIdentify())) {
                    if (conversationList.get(menuBridge.getAdapterPosition()).type == TIMConversationType.Group) {
                        conversationAdapter.deleteGroup(conversationList.get(menuBridge.getAdapterPosition()).getIdentify());
                    } else {
                        conversationAdapter.deleteUser(conversationList.get(menuBridge.getAdapterPosition()).getIdentify());
                    }
                    conversationList.remove(conversationList.get(menuBridge.getAdapterPosition()));
                    conversationAdapter.notifyDataSetChanged();
                    getTotalUnreadNum();
                }
            }
        }
    }

    @Override
    public void getmsg(TIMMessage timMessage) {
        if (groupManageConversation != null) {
            Iterator<Conversation> iterator = conversationList.iterator();
            while (iterator.hasNext()) {
                Conversation conversations = iterator.next();
                if (groupManageConversation.equals(conversations)) {
                    iterator.remove();
                    break;

                }
            }
            groupManageConversation.setLastMessage(timMessage);
            conversationList.add(groupManageConversation);
            groupManageConversation.getCount();
            // Sorts the list; refresh then sorts it again and redraws.
            Collections.sort(conversationList);
            refresh();
        }
    }


    /**
     * 快速定位（定位到免打扰会话和有未读消息的会话）
     */
    public void quickPositioning() {
        if (recyclerView != null) {
            int nullNum = 0;//判断是否移动过了
            for (int i = 0; i < conversationList.size(); i++) {
                nullNum++;
                Conversation conversation = conversationList.get(i);
                if (conversation.isNoDisturb || conversation.getUnreadNum() > 0) {

                    int index = conversationList.indexOf(conversation);
                    if (index > mCurSelect) {
                        moveToPosition(index);
                        mCurSelect = index;
                        // Resetting the counter keeps a successful jump from also triggering the
                        // fallback below.
                        nullNum = 0;
                        break;
                    }

                }
            }

            // The counter equals the list size only when the loop ran through without a jump. This
            // includes an empty list, where both values are 0.
            if (nullNum == conversationList.size()) {    //说明没有找到，返回到顶部
                recyclerView.scrollToPosition(0);
            }


        }
    }

    private void moveToPosition(int n) {

        int firstItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

        int lastItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();


        if (n <= firstItem) {

            // A row at or above the first visible one is brought to the top by scrollToPosition.
            recyclerView.scrollToPosition(n);

        } else if (n <= lastItem) {

            // Converts the adapter position to a child index. For example, with first visible row
            // 4 and target 6, the target is child 2, and scrolling by its top offset aligns it
            // with the top.
            int top = recyclerView.getChildAt(n - firstItem).getTop();

            recyclerView.scrollBy(0, top);

        } else {

            // A row below the visible range is only scrolled into view, which can leave it at the
            // bottom edge.
            recyclerView.scrollToPosition(n);

        }
    }

}
