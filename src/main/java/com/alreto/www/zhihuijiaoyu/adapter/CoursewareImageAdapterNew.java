/*
 * Shows the courseware pages held by the shared CoursewareMaker as square thumbnails in a
 * RecyclerView, with an extra "add image" tile after the last page. The adapter keeps no list of
 * its own: every count, item and id is read from CoursewareMaker on demand, so callers change the
 * pages there first and then refresh the adapter. Tapping a thumbnail selects it. A long press
 * turns on delete mode, which shows the delete buttons and also enables drag-to-reorder through
 * the draggable-adapter callbacks. Reorders and deletions are written back to CoursewareMaker and
 * reported to the OnImageChangedListener.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.alreto.www.zhihuijiaoyu.GlobalConstants;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.CoursewareMakeActivityNew;
import com.alreto.www.zhihuijiaoyu.module.courseware.CoursewareMaker;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePage;
import com.alreto.www.zhihuijiaoyu.utils.DensityUtil;
import com.alreto.www.zhihuijiaoyu.utils.ImgLoader;

/**
 * 定制课程中创作步骤列表的Adapter
 */
public class CoursewareImageAdapterNew extends RecyclerView.Adapter<CoursewareImageAdapterNew.ViewHolder> implements DraggableItemAdapter<CoursewareImageAdapterNew.ViewHolder> {

    /**
     * Delete mode: when true, every page tile shows its delete button and onCheckCanStartDrag
     * allows dragging.
     */
    private boolean showDelete = false;//是否显示删除按钮
    private View.OnClickListener addImageListener;
    private OnImageChangedListener imageChangedListener;
    /**
     * Adapter position of the highlighted page; onBindViewHolder draws a border only on this
     * position.
     */
    private int selected = 0;
    private Context context;

    public CoursewareImageAdapterNew(Context c) {
        context = c;
        // Stable ids let RecyclerView match holders across the frequent notifyDataSetChanged
        // calls; getItemId supplies them.
        setHasStableIds(true);
    }

    public void setAddImageListener(View.OnClickListener addImageListener) {
        this.addImageListener = addImageListener;
    }

    public void changeImages() {
        // Full refresh, because pages added or replaced in CoursewareMaker are not otherwise
        // observed here.
        notifyDataSetChanged();
    }

    /**
     * 删除按钮的显示与隐藏
     */
    public void showDelete(boolean showDelete) {
        // Rebinds only when the mode actually flips, so repeated calls with the same value cost
        // nothing.
        if (this.showDelete != showDelete) {
            this.showDelete = showDelete;
            notifyDataSetChanged();
        }
    }

    public void setSelected(int selected) {
        int tmp = this.selected;
        this.selected = selected;
        // Both the old and the new positions are rebound, so the old border is cleared and the new
        // one is drawn.
        notifyItemChanged(tmp);
        notifyItemChanged(selected);
    }

    public int getSelected() {
        return selected;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_courseware_imagenew, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Three tiles per row, less a 64 dp margin split three ways. For example, a 1080 px screen
        // where dip2px returns 192 gives 360 - 64 = 296 px, and the height is set equal to make a
        // square.
        layoutParams.width = GlobalConstants.Screenwidth / 3 - DensityUtil.dip2px(context, 64) / 3;
        layoutParams.height = layoutParams.width;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A page tile unless this is the trailing add tile at position == page count. At 220 pages
        // there is no add tile, so every position is a page.
        if (getImgCount() > 220 || position != getImgCount()) {
            String url;
            // A local path is preferred, and the remote url is used only when the path is empty.
            if (TextUtils.isEmpty(getItem(position).path))
                url = getItem(position).url;
            else
                url = getItem(position).path;
            // Sources starting with "drawable" get the built-in default image instead of going
            // through ImgLoader.
            if (!TextUtils.isEmpty(url) && url.startsWith("drawable")) {
                holder.ivCourseware.setImageResource(R.drawable.courseware_default);
            } else {
                ImgLoader.getInstance().showImgConfig(url, holder.ivCourseware, 100, 100, Bitmap.Config.RGB_565);
            }

            if (showDelete) {
                holder.ivDelete.setVisibility(View.VISIBLE);
                // The position is captured at bind time. This holds because every delete and move
                // is followed by a rebind that replaces the listener.
                holder.ivDelete.setOnClickListener(new ItemDeleteClick(position));
            } else {
                holder.ivDelete.setVisibility(View.GONE);
            }

            if (selected == position) {
                holder.flSelectLayer.setBackgroundResource(R.drawable.select_image_border);
            } else {
                holder.flSelectLayer.setBackgroundResource(0);
            }

            holder.ivCourseware.setOnClickListener(new ItemClick(position));
            holder.ivCourseware.setOnLongClickListener(longClickListener);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
            holder.flSelectLayer.setBackgroundResource(0);
            holder.ivCourseware.setImageResource(R.drawable.courseware_add_image);
            holder.ivCourseware.setOnClickListener(addImageListener);
        }
    }

    @Override
    public long getItemId(int position) {
        // Each page's id comes from its object identity, so it survives reordering. The add tile
        // gets a fixed id that no page uses.
        if (getImgCount() > 220 || position != getImgCount())
            return System.identityHashCode(getItem(position));
        return Long.MAX_VALUE;
    }

    public CoursewarePage getItem(int position) {
        return CoursewareMaker.getInstance().getPageByPos(position);
    }

    public int getImgCount() {
        return CoursewareMaker.getInstance().getPageCount();
    }

    @Override
    public int getItemCount() {
        // One more than the page count for the add tile, except at exactly 220 pages. For example,
        // 0 pages gives 1 (only the add tile), 5 gives 6, and 220 gives 220.
        return getImgCount() == 220 ? getImgCount() : getImgCount() == 0 ? 1 : getImgCount() + 1;
    }

    public interface OnImageChangedListener {
        void onSelectChanged(int position);

        void onDeleteImage(int pos);

        void onOrderChanged(int fromPosition, int toPosition);
    }

    /**
     * The first long press enters delete mode and consumes the event. Once the mode is on, it
     * returns false and leaves the event unconsumed.
     */
    View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (!showDelete) {
                showDelete(true);
                return true;
            }
            return false;
        }
    };

    class ViewHolder extends AbstractDraggableItemViewHolder {
        public FrameLayout flContainer;
        public FrameLayout flSelectLayer;
        public ImageView ivCourseware;
        public ImageView ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            flContainer = (FrameLayout) itemView.findViewById(R.id.fl_container);
            flSelectLayer = (FrameLayout) itemView.findViewById(R.id.fl_select_layer);
            ivCourseware = (ImageView) itemView.findViewById(R.id.iv_courseware_image);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

    private class ItemClick implements View.OnClickListener {

        private int itemPos;

        public ItemClick(int itemPos) {
            this.itemPos = itemPos;
        }

        @Override
        public void onClick(View v) {
            setSelected(itemPos);
            if (imageChangedListener != null)
                imageChangedListener.onSelectChanged(itemPos);
        }
    }

    private class ItemDeleteClick implements View.OnClickListener {

        private int deletePos;

        public ItemDeleteClick(int deletePos) {
            this.deletePos = deletePos;
        }

        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("是否删除该步骤?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The page is removed from CoursewareMaker before the listener and the refresh
                    // run, so both already see the shortened list; doSave is called last.
                    CoursewareMaker.getInstance().removePageByPos(deletePos);
                    if (imageChangedListener != null)
                        imageChangedListener.onDeleteImage(deletePos);
                    notifyDataSetChanged();
                    CoursewareMakeActivityNew.doSave(context, true);
                }
            });
            builder.setNegativeButton("取消", null);
            builder.create().show();
        }
    }

    @Override
    public boolean onCheckCanStartDrag(ViewHolder holder, int position, int x, int y) {
        // Dragging starts only while delete mode is on.
        return showDelete;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(ViewHolder holder, int position) {
        // Drops are limited to page positions, which keeps the add tile at the end.
        return new ItemDraggableRange(0, getImgCount() - 1);
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Ignores no-op moves and any move touching the add-tile position, so reOrderPage only
        // ever receives valid page indexes.
        if (fromPosition != toPosition && fromPosition < CoursewareMaker.getInstance().getPageCount() && toPosition < CoursewareMaker.getInstance().getPageCount()) {
            CoursewareMaker.getInstance().reOrderPage(fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            // The moved page stays selected at its new position, and the listener is told of the
            // selection before the order change.
            CoursewareImageAdapterNew.this.setSelected(toPosition);
            if (imageChangedListener != null)
                imageChangedListener.onSelectChanged(toPosition);
            if (imageChangedListener != null) {
                imageChangedListener.onOrderChanged(fromPosition, toPosition);
            }
        }
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
        // Rebinds all tiles so the captured click positions and the selection border match the
        // current order.
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        notifyDataSetChanged();
    }

    public void setOnSelectChangedListener(OnImageChangedListener selectChangedListener) {
        this.imageChangedListener = selectChangedListener;
    }
}
