/*
 * Base adapter shared by the list adapters. It holds one backing list, answers count, item and id
 * from it, and leaves only getView to subclasses.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView适配器基类：保存数据列表datas，子类只需实现getView
 */
public abstract class MBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Subclasses read and sometimes fill this list directly. getDatas hands out this same list,
     * not a copy.
     */
    protected List<T> datas = new ArrayList<>();

    public MBaseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 追加数据并刷新
     */
    public void addAll(List<T> list) {
        // A null list adds nothing but still triggers a refresh. Items are appended, so calling
        // again without clear duplicates rows.
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空数据并刷新
     */
    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable once items are added or cleared.
        return position;
    }
}
