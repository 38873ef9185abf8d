/*
 * Shows the selected images in a RecyclerView grid, plus a trailing add cell while fewer than
 * selectMax images are chosen. The adapter never changes the list itself. Add taps (type 0) and
 * delete taps (type 1) go to onAddPicClickListener, and the list passed through setList is only
 * read here. Taps on an image go to an optional OnItemClickListener.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alreto.www.zhihuijiaoyu.R;
import com.bumptech.glide.Glide;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图网格：已选的图片（右上角可删除），未满selectMax张时最后一格是添加按钮
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /** type 0 点了添加，type 1 删除了position处的图片 */
    public interface onAddPicClickListener {
        void onAddPicClick(int type, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    private Context context;
    /**
     * setList keeps the reference it is given, so changes the caller makes to that list show up on
     * the next bind.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Defaults to 9; setSelectMax changes it.
     */
    private int selectMax = 9;
    /**
     * Called without a null check, so the constructor needs a non-null listener.
     */
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    private boolean isAddItem(int position) {
        // The add cell sits just past the last image, so it exists only while the image count is
        // below selectMax.
        return position == list.size();
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, 3 images give 4 cells, and 9 images give 9 cells with no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_image_clazz, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (isAddItem(position)) {
            holder.image.setImageResource(R.drawable.add_image_clazz);
            holder.delete.setVisibility(View.GONE);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it is current even after items were
                    // inserted or removed.
                    mOnAddPicClickListener.onAddPicClick(0, holder.getAdapterPosition());
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        // The compressed copy is used when one exists; otherwise the original path is used.
        String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
        Glide.with(context).load(path).centerCrop().into(holder.image);
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                // Ignores taps on a holder that is no longer bound and on an index past the last
                // image.
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    // Checked before the listener runs, because the listener is what shortens the
                    // list.
                    boolean wasFull = list.size() >= selectMax;
                    mOnAddPicClickListener.onAddPicClick(1, index);
                    if (wasFull) {
                        // 删掉一张后添加按钮重新出现在最后
                        notifyItemInserted(list.size());
                    }
                }
            }
        });
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView delete;

        ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_image);
            delete = (ImageView) view.findViewById(R.id.iv_delete);
        }
    }
}
