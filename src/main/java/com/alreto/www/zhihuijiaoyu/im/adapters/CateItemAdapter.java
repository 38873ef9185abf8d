/*
 * Shows face categories as a horizontal strip of icons, one row item per FaceCate that the
 * CustomFaceConversionUtil singleton holds when the adapter is built. The constructor itself sets
 * the layout manager and the divider decoration on the RecyclerView it is given. Exactly one
 * category is highlighted, and only through setChoosed. A click on a category that is not
 * highlighted is reported to the listener but does not change the highlight; the highlight changes
 * only when setChoosed is called. The decoration draws a short vertical divider, centred in the
 * strip's height, to the right of every visible item.
 */
package com.alreto.www.zhihuijiaoyu.im.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.im.emoji.CustomFaceConversionUtil;
import com.alreto.www.zhihuijiaoyu.im.emoji.FaceCate;
import com.alreto.www.zhihuijiaoyu.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class CateItemAdapter extends RecyclerView.Adapter<CateItemAdapter.Holder> {
    private List<Wrapper> mData;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Holds the wrapper highlighted last; setChoosed compares against it to skip a refresh when
     * the same category is chosen again.
     */
    private Wrapper mChoosedWrapper;
    private RecyclerView mRecyclerView;
    private RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Reserves 2 px below each item; no horizontal space is reserved for the divider.
            outRect.set(0, 0, 0, 2);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            drawVertical(c, parent);
        }

        // 在每个分类项右侧绘制垂直居中的分隔线
        private void drawVertical(Canvas canvas, RecyclerView parent) {
            final int mDividerHeight = 2;
            // A new Paint is created on every draw pass.
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(0xffececec);
            mPaint.setStyle(Paint.Style.FILL);
            // Divider 25 dp tall and centred vertically. Example: a parent 150 px tall at 3x
            // density gives 25 dp = 75 px, so h = (150 - 75) / 2 = 37, t = 37 and b = 112.
            final int h = (parent.getMeasuredHeight() - DensityUtil.dip2px(mContext, 25)) / 2;
            final int t = h;
            final int b = h + DensityUtil.dip2px(mContext, 25);
            final int childSize = parent.getChildCount();
            for (int i = 0; i < childSize; i++) {
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Each divider starts at the child's right edge plus its right margin and is 2 px
                // wide; the last visible child also gets one.
                int left = child.getRight() + layoutParams.rightMargin;
                int right = left + mDividerHeight;
                if (mPaint != null) {
                    canvas.drawRect(left, t, right, b, mPaint);
                }
            }
        }
    };

    public CateItemAdapter(Context context, RecyclerView recyclerView) {
        mContext = context;
        mRecyclerView = recyclerView;
        mData = new ArrayList<Wrapper>();
        // Copies the categories into wrappers once; categories added to the singleton later will
        // not show here.
        for (int i = 0; i < CustomFaceConversionUtil.getInstace().mFaceCates.size(); i++) {
            Wrapper wrapper = new Wrapper(CustomFaceConversionUtil.getInstace().mFaceCates.get(i));
            mData.add(wrapper);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(itemDecoration);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Matches categories by reference. If faceCate is not in the list, every item is cleared but
     * mChoosedWrapper keeps its previous wrapper.
     */
    public void setChoosed(FaceCate faceCate) {
        if (mChoosedWrapper == null || mChoosedWrapper.mFaceCate != faceCate) {
            for (int i = 0; i < mData.size(); i++) {
                Wrapper wrapper = mData.get(i);
                if (faceCate == wrapper.mFaceCate) {
                    wrapper.mChoosed = true;
                    mChoosedWrapper = wrapper;
                } else {
                    wrapper.mChoosed = false;
                }
            }
            // Redraws the whole strip, so the old highlight is cleared and the new one drawn in a
            // single pass.
            notifyDataSetChanged();
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.chat_view_face_cate_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Wrapper wrapper = mData.get(position);
        holder.bind(wrapper);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        private ImageView mPicIV;
        private View mFrameV;

        public Holder(View itemView) {
            super(itemView);
            mPicIV = ((ImageView) itemView.findViewById(R.id.pic));
            mFrameV = itemView.findViewById(R.id.frame);
        }

        public void bind(final Wrapper wrapper) {
            if (wrapper.mChoosed) {
                // Highlight colour for the chosen category; the others get a fully transparent
                // background.
                mFrameV.setBackgroundColor(0xfff6f6f8);
            } else {
                mFrameV.setBackgroundColor(0x00000000);
            }
            mPicIV.setImageResource(wrapper.mFaceCate.mResID);
            // A new listener is set on every bind and captures this position's wrapper, so a
            // recycled view reports its current category.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the already highlighted category does nothing, and nothing is sent
                    // while no listener is set.
                    if (!wrapper.mChoosed) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(wrapper.mFaceCate);
                        }
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(FaceCate mFaceCate);
    }

    /**
     * Pairs a category with its highlight flag, so the highlight state is kept separately from the
     * shared FaceCate objects.
     */
    class Wrapper {
        public FaceCate mFaceCate;
        public boolean mChoosed;

        public Wrapper(FaceCate faceCate) {
            mFaceCate = faceCate;
        }
    }
}
