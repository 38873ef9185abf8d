/*
 * Shows the courseware pages held in the static CoursewareMakeDetailActivity.steps list as
 * numbered thumbnails in a RecyclerView, with one selected position and drag reordering through
 * the advrecyclerview draggable interface. Binding loads each page image with ImgLoader, either
 * directly or, after change(), by downloading the file and running it through a GPUImage
 * saturation filter. Clicking a thumbnail moves the selection and reports it to
 * OnImageChangedListener. A long press turns on delete mode, and dragging can start only while it
 * is on. A completed move reorders pages in CoursewareMaker, moves the selection to the target and
 * notifies the listener.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.CoursewareMakeDetailActivity;
import com.alreto.www.zhihuijiaoyu.module.courseware.CoursewareMaker;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePage;
import com.alreto.www.zhihuijiaoyu.utils.ImgLoader;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

public class CoursewareImageAdapterDetail extends RecyclerView.Adapter<CoursewareImageAdapterDetail.ViewHolder>
        implements DraggableItemAdapter<CoursewareImageAdapterDetail.ViewHolder> {

    private Context context;
    private OnImageChangedListener imageChangedListener;
    /**
     * Delete mode. Besides its name, it decides whether a drag may begin.
     */
    private boolean showDelete = false;
    /**
     * Adapter position of the highlighted thumbnail; it starts at the first page.
     */
    private int selected = 0;
    private View.OnClickListener addImageListener;
    /**
     * 0 means plain loading. change() sets it to 5, which switches binding to the
     * download-and-filter path.
     */
    private int type = 0;

    public CoursewareImageAdapterDetail(Context context) {
        super();
        this.context = context;
        // Stable ids come from getItemId, which the draggable adapter relies on to track items
        // while they move.
        setHasStableIds(true);
    }

    public void setAddImageListener(View.OnClickListener addImageListener) {
        this.addImageListener = addImageListener;
    }

    public void changeImages() {
        notifyDataSetChanged();
    }

    /**
     * Refreshes the list only when the mode actually changes.
     */
    public void showDelete(boolean show){
        if (showDelete != show){
            showDelete = show;
            notifyDataSetChanged();
        }
    }

    /**
     * Both the old and the new positions are refreshed, so the border leaves the old item and
     * appears on the new one.
     */
    public void setSelected(int selected){
        int sel = this.selected;
        this.selected = selected;
        notifyItemChanged(sel);
        notifyItemChanged(selected);
    }

    public int getSelected(){
        return selected;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_courseware_imagedetail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A position equal to the page count, while there are fewer than 10 pages, is drawn as the
        // add-image tile wired to addImageListener.
        if (getImgCount() < 10 && position == getImgCount()){
            holder.flSelectLayer.setBackgroundResource(0);
            holder.ivCourseware.setImageResource(R.drawable.courseware_add_image);
            holder.ivCourseware.setOnClickListener(addImageListener);
        }else {
            // A local path is preferred; the remote url is used only when the path is empty.
            final String image =  TextUtils.isEmpty(getItem(position).path)? getItem(position).url : getItem(position).path;
            // The image key is stored on the view so the asynchronous download below can tell
            // whether the holder has since been bound to another page.
            holder.ivCourseware.setTag(R.id.iv_courseware_image, image);
            // Keys beginning with "drawable" show the bundled default image instead of loading
            // anything.
            if (!TextUtils.isEmpty(image) && image.startsWith("drawable")){
                holder.ivCourseware.setImageResource(R.drawable.courseware_default);
            }else{
                if (type == 0){
                    // Plain mode loads a 100 by 100 RGB_565 thumbnail.
                    ImgLoader.getInstance().showImgConfig(image,holder.ivCourseware,100,100,Bitmap.Config.RGB_565);
                }else{
                    ImgLoader.getInstance().downloadOnly(image, new ImgLoader.OnDownloadFinishListener() {
                        @Override
                        public void OnDownloadFinish(String resource) {
                            // If the holder was rebound while downloading, the result belongs to
                            // another page and is dropped.
                            if (!TextUtils.equals(image, (CharSequence) holder.ivCourseware.getTag(R.id.iv_courseware_image))) {
                                return;
                            }
                            Bitmap bitmap = BitmapFactory.decodeFile(resource); //得到bitmap
                            GPUImage mGPUImage = new GPUImage(context);
                            mGPUImage.setImage(bitmap);
                            // The saturation filter is applied with its default settings, and the
                            // filtered bitmap replaces the plain one.
                            GPUImageFilter gpuFilter = new GPUImageSaturationFilter();
                            mGPUImage.setFilter(gpuFilter); //设置滤镜
                            bitmap =mGPUImage.getBitmapWithFilterApplied();
                            holder.ivCourseware.setImageBitmap(bitmap);
                        }

                        @Override
                        public void OnDownloadFailed() {

                        }
                    });
                }
            }
            if (selected == position){
                holder.flSelectLayer.setBackgroundResource(R.drawable.select_image_border);
            } else {
                holder.flSelectLayer.setBackgroundResource(0);
            }

            // The click handler captures the position at bind time. Moves and drag events call
            // notifyDataSetChanged, which rebinds with current positions.
            holder.ivCourseware.setOnClickListener(new ItemClick(position));

            holder.ivCourseware.setOnLongClickListener(longClickListener);

            // Numbers shown to the user start at 1.
            holder.num.setText(""  + (position + 1));
        }
    }


    @Override
    public long getItemId(int position) {
        // The page object's identity hash serves as its id, so an id stays with the same object
        // when its index changes.
        return System.identityHashCode(getItem(position));
    }


    /**
     * Reads the list owned by CoursewareMakeDetailActivity directly, so count and content always
     * reflect its current state.
     */
    public CoursewarePage getItem(int position) {
       return CoursewareMakeDetailActivity.steps.get(position);
    }

    public void change() {
        type = 5;
        notifyDataSetChanged();

    }

    /**
     * Selects the item it was created for and forwards that index to the listener.
     */
    private class ItemClick implements View.OnClickListener{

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
    public int getImgCount(){
        return CoursewareMakeDetailActivity.steps.size();
    }

    @Override
    public int getItemCount() {
        return getImgCount();
    }


    /**
     * The first long press enables delete mode and consumes the event. Once the mode is on, long
     * presses return false and are not consumed.
     */
    View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (!showDelete){
                showDelete(true);
                return true;
            }else{
                return false;
            }
        }
    };

    /**
     * The num view shows the 1-based page number; flSelectLayer carries the selection border.
     */
    class ViewHolder extends AbstractDraggableItemViewHolder{


        public LinearLayout flContainer;
        public FrameLayout flSelectLayer;
        public ImageView ivCourseware;
        public TextView num;

        public ViewHolder(View itemView) {
            super(itemView);
            flContainer = (LinearLayout) itemView.findViewById(R.id.fl_container);
            flSelectLayer = (FrameLayout) itemView.findViewById(R.id.fl_select_layer);
            ivCourseware = (ImageView) itemView.findViewById(R.id.iv_courseware_image);
            num = (TextView) itemView.findViewById(R.id.num);
        }
    }

    @Override
    public boolean onCheckCanStartDrag(ViewHolder holder, int position, int x, int y) {
        return showDelete;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(ViewHolder holder, int position) {
        // Every page index, from 0 to count minus 1, is a valid drop range.
        return new ItemDraggableRange(0, getImgCount()-1);
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition){
            return;
        }

        // Moves that reach past CoursewareMaker's page count are ignored, which also guards
        // reOrderPage against an invalid index.
        if (fromPosition >= CoursewareMaker.getInstance().getPageCount() || toPosition >= CoursewareMaker.getInstance().getPageCount()){
            return;
        }
        CoursewareMaker.getInstance().reOrderPage(fromPosition, toPosition);
        notifyItemMoved(fromPosition,toPosition);
        // The selection follows the moved page. The listener gets onSelectChanged first, then
        // onOrderChanged.
        setSelected(toPosition);
        if (imageChangedListener != null)
            imageChangedListener.onSelectChanged(toPosition);
        if (imageChangedListener != null){
            imageChangedListener.onOrderChanged(fromPosition,toPosition);
        }
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
        // The whole list is redrawn when a drag starts and again when it ends.
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        notifyDataSetChanged();
    }

    public void setOnSelectChangedListener(OnImageChangedListener selectChangedListener){
        imageChangedListener = selectChangedListener;
    }

    /**
     * Callbacks the host registers through setOnSelectChangedListener; every call is skipped while
     * no listener is set.
     */
    public interface OnImageChangedListener{
        void onSelectChanged(int index);

        void onDeleteImage(int index);

        void onOrderChanged(int fromPos, int toPos);
    }

}
