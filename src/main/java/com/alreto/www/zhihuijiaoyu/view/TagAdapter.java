/*
 * Abstract adapter for TagFlowLayout. It exposes the count and items of the list it was given,
 * builds one view per tag in the subclass, and tells one registered listener when
 * notifyDataChanged is called.
 */
package com.alreto.www.zhihuijiaoyu.view;

import android.view.View;

import java.util.List;

/**
 * TagFlowLayout 的适配器：每个标签一个View，数据变了调 notifyDataChanged 让布局重建标签
 */
public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    /**
     * The list is stored as given, so later changes to it appear after notifyDataChanged.
     */
    private final List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    /**
     * Package-private and a single slot, so only the layout in this package registers, and the
     * last one set wins.
     */
    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        // A null list counts as empty.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
