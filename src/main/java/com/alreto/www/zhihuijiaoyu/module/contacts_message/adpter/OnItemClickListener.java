/*
 * Callback for a tap on a list row, giving the row's view and its adapter position.
 */
package com.alreto.www.zhihuijiaoyu.module.contacts_message.adpter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
