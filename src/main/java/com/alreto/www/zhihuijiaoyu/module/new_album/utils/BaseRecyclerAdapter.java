/*
 * Base adapter that owns the item list and the item click hook, while subclasses create view
 * holders and fill them in onBindItem. resetItem replaces the list and refreshes the whole view.
 * Each bind attaches a click listener that reports the holder's current position to the registered
 * OnItemClickListener, if there is one.
 */
package com.alreto.www.zhihuijiaoyu.module.new_album.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 带数据列表和条目点击回调的 RecyclerView 适配器
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    protected final List<T> mItems = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** 换成新的数据 */
    public void resetItem(List<T> items) {
        // Items are copied into the adapter's own list, so later changes to the caller's list do
        // not show; null leaves the adapter empty.
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        onBindItem(holder, getItem(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Position is read at click time, not at bind time, so it follows moves made
                    // since binding. It can be RecyclerView.NO_POSITION (-1) while a removal is
                    // pending.
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    protected abstract void onBindItem(RecyclerView.ViewHolder holder, T item, int position);
}
