/*
 * Callback interface that receives the index of an item when it is selected.
 */
package com.alreto.www.zhihuijiaoyu.view.LoopView;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
