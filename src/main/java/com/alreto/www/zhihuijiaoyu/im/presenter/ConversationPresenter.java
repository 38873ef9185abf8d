/*
 * Connects the conversation list view to three event sources. Incoming messages go straight to the
 * view. A refresh event reloads the full conversation list and then asks the view to redraw. A
 * group tips event triggers a detail lookup for that group, and each result is passed to the view
 * wrapped as cache info. The constructor registers with all three sources and stop unregisters
 * from all three.
 */
package com.alreto.www.zhihuijiaoyu.im.presenter;

import com.alreto.www.zhihuijiaoyu.im.event.GroupEvent;
import com.alreto.www.zhihuijiaoyu.im.event.MessageEvent;
import com.alreto.www.zhihuijiaoyu.im.event.RefreshEvent;
import com.alreto.www.zhihuijiaoyu.im.viewfeatures.ConversationView;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 会话列表逻辑：监听消息、刷新和群事件，转给界面
 */
public class ConversationPresenter implements Observer {

    private ConversationView view;

    public ConversationPresenter(ConversationView view) {
        //注册消息监听
        MessageEvent.getInstance().addObserver(this);
        //注册刷新监听
        RefreshEvent.getInstance().addObserver(this);
        //注册群关系监听
        GroupEvent.getInstance().addObserver(this);
        this.view = view;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Each branch checks the source type; a message event whose data is not a message is
        // ignored.
        if (observable instanceof MessageEvent && data instanceof TIMMessage) {
            view.updateMessage((TIMMessage) data);
        } else if (observable instanceof RefreshEvent) {
            // initView gets the fresh list before refresh, so the redraw uses the new data.
            getConversation();
            view.refresh();
        } else if (observable instanceof GroupEvent && data instanceof TIMGroupTipsElem) {
            String groupId = ((TIMGroupTipsElem) data).getGroupId();
            // Group details arrive asynchronously; on error the view keeps its old group info.
            TIMGroupManagerExt.getInstance().getGroupDetailInfo(Collections.singletonList(groupId), new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess(List<TIMGroupDetailInfo> infos) {
                    for (TIMGroupDetailInfo info : infos) {
                        view.updateGroupInfo(new TIMGroupCacheInfo(info));
                    }
                }
            });
        }
    }

    /**
     * 取当前用户的会话列表交给界面
     */
    public void getConversation() {
        // The SDK's current list is passed on without filtering.
        view.initView(TIMManagerExt.getInstance().getConversationList());
    }

    /**
     * 删除会话及其本地消息
     */
    public boolean delConversation(TIMConversationType type, String id) {
        // The SDK's result is returned so the caller can decide whether to remove the row.
        return TIMManagerExt.getInstance().deleteConversationAndLocalMsgs(type, id);
    }

    /**
     * 界面销毁时停止监听
     */
    public void stop() {
        MessageEvent.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().deleteObserver(this);
        GroupEvent.getInstance().deleteObserver(this);
    }
}
