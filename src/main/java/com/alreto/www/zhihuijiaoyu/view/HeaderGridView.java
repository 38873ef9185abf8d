/*
 * Wraps the pull-to-refresh grid's adapter so that each added header fills a whole row, with the
 * real items following after all header rows. The headers list is shared by addHeaderView,
 * setAdapter and the inner HeaderAdapter. Positions below headers × columns are header cells: the
 * first cell of each row shows the header inside a FullWidthLayout stretched to the grid's width,
 * and the other cells get invisible RowFiller views of the same height. Every later position is
 * shifted down by that cell count and handed to the wrapped adapter.
 */
package com.alreto.www.zhihuijiaoyu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可下拉刷新、带头部的GridView：每个头部占满一行（numColumns个位置），数据项的位置排在头部之后
 */
public class HeaderGridView extends PullToRefreshGridView {
    /**
     * Headers in the order they were added; index n is shown in row n.
     */
    private final List<View> headers = new ArrayList<>();
    private ListAdapter adapter;
    private HeaderAdapter headerAdapter;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Re-wrapping is needed because a new header changes the cell offset of every item. If no
     * adapter is set yet, the next setAdapter picks the header up.
     */
    public void addHeaderView(View view) {
        headers.add(view);
        if (adapter != null) {
            setAdapter(adapter);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // Detaches the old wrapper's observer from the adapter it wrapped, so that adapter's
        // notifications no longer reach a wrapper the grid has dropped.
        if (headerAdapter != null) {
            headerAdapter.release();
            headerAdapter = null;
        }
        // With no headers the adapter goes to the grid unwrapped, and headerAdapter stays null.
        super.setAdapter(headers.isEmpty() ? adapter : (headerAdapter = new HeaderAdapter(adapter)));
    }

    private int columns() {
        // Keeps the column count at least 1, so headerCells and the / and % in getView never work
        // with zero or a negative count.
        return Math.max(1, getRefreshableView().getNumColumns());
    }

    /**
     * 头部的容器：宽度撑满整个GridView
     */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            GridView grid = getRefreshableView();
            // Before the grid's first measure this is not positive, and the incoming spec is kept
            // unchanged.
            int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 头部同一行其余位置的占位：与头部等高，不显示
     */
    private class RowFiller extends View {
        private final View header;

        RowFiller(Context context, View header) {
            super(context);
            this.header = header;
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Copies the measured height of the header's current container, and is 0 while the
            // header has no parent.
            View container = (View) header.getParent();
            int height = container == null ? 0 : container.getMeasuredHeight();
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }

    /**
     * Maps grid positions onto header cells and shifted item positions, and forwards the wrapped
     * adapter's change events to the grid.
     */
    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter wrapped;
        private final android.database.DataSetObserver observer;

        HeaderAdapter(ListAdapter wrapped) {
            this.wrapped = wrapped;
            // Re-raises the wrapped adapter's change and invalidate events on this adapter so the
            // grid refreshes.
            observer = new android.database.DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            };
            wrapped.registerDataSetObserver(observer);
        }

        void release() {
            wrapped.unregisterDataSetObserver(observer);
        }

        private int headerCells() {
            // Example: 2 headers in 3 columns give 6 cells, so the wrapped item 0 sits at grid
            // position 6.
            return headers.size() * columns();
        }

        @Override
        public int getCount() {
            return headerCells() + wrapped.getCount();
        }

        @Override
        public Object getItem(int position) {
            return position < headerCells() ? null : wrapped.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : wrapped.getItemId(position - headerCells());
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= headerCells() && wrapped.isEnabled(position - headerCells());
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Always false, because header cells are never enabled.
            return false;
        }

        @Override
        public int getViewTypeCount() {
            return wrapped.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerCells()) {
                // Header and filler cells are kept out of view recycling, so they are never handed
                // to the wrapped adapter as convertView.
                return IGNORE_ITEM_VIEW_TYPE;
            }
            return wrapped.getItemViewType(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < headerCells()) {
                // Example: with 3 columns, position 4 is header 1, column 1, so it gets a filler
                // cell.
                View header = headers.get(position / columns());
                if (position % columns() != 0) {
                    return new RowFiller(parent.getContext(), header);
                }
                // Reuses the existing container rather than moving the header again on every call.
                if (header.getParent() instanceof FullWidthLayout) {
                    return (View) header.getParent();
                }
                // A view can have only one parent, so the header must leave its old parent before
                // it is added to a new container.
                if (header.getParent() != null) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                FullWidthLayout container = new FullWidthLayout(parent.getContext());
                container.addView(header);
                return container;
            }
            return wrapped.getView(position - headerCells(), convertView, parent);
        }
    }
}
