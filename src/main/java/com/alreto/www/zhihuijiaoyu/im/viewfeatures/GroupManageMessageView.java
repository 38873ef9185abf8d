/*
 * Delivers group pendency items: either the full list, or only the latest item with its unread
 * count.
 */
package com.alreto.www.zhihuijiaoyu.im.viewfeatures;

import com.tencent.imsdk.ext.group.TIMGroupPendencyItem;

import java.util.List;

public interface GroupManageMessageView {

    void onGetGroupManageMessage(List<TIMGroupPendencyItem> items);

    void onGetGroupManageLastMessage(TIMGroupPendencyItem item, long unreadCount);

}
