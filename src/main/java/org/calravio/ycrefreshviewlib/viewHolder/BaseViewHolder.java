package org.calravio.ycrefreshviewlib.viewHolder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewHolder of a RecyclerArrayAdapter: inflates its item layout, finds its views and is handed
 * its item in setData.
 */
public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        this(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /**
     * Called when the holder is bound to an item; subclasses show the item's data.
     */
    public void setData(M data) {
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V getView(int id) {
        return (V) itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }
}
