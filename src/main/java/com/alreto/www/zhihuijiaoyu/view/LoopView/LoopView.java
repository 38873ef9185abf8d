/*
 * Draws a wheel of strings and picks one by dragging or flinging. offset is the scroll distance in
 * pixels, clamped to 0..maxOffset. Drags move it directly through the GestureDetector, and flings
 * hand it to the OverScroller, which computeScroll drives each frame. When a drag or animation
 * stops, settle snaps to the nearest item with a short scroll. Once offset sits exactly on an
 * item, settle records that index and calls the listener. onDraw places each item relative to
 * offset around the view's vertical center.
 */
package com.alreto.www.zhihuijiaoyu.view.LoopView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动或快速滑动选择一项，停下后对齐到最近的一项并回调OnItemSelectedListener
 */
public class LoopView extends View {
    private final List<String> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private OnItemSelectedListener listener;
    /**
     * Row height in pixels, set only by setTextSize. It stays 0 until then, which is why settle
     * and onDraw check for zero.
     */
    private int itemHeight;
    /** 滚动距离，offset / itemHeight 即居中的那一项 */
    private int offset;
    private int selectedIndex;
    /**
     * True while the scroller owns offset. It stops ACTION_UP from settling during a fling, and it
     * lets computeScroll call settle once the animation ends.
     */
    private boolean scrolling;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        textPaint.setColor(Color.parseColor("#AFAFAF"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(Color.parseColor("#313131"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#D5D5D5"));
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        setTextSize(16);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, so offset grows and later items
                // move to the center.
                scrollTo(offset + (int) distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated so an upward fling, which has negative velocityY,
                // increases offset. The fling is bounded to 0..maxOffset.
                scroller.fling(0, offset, 0, (int) -velocityY, 0, 0, 0, maxOffset());
                scrolling = true;
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // Resets to the first item without calling the listener.
        selectedIndex = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    /**
     * @param size 文字大小，单位sp
     */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        textPaint.setTextSize(px * 0.9f);
        centerPaint.setTextSize(px);
        // Example: 16sp at a scaled density of 2 gives 32px, so itemHeight is (int) 70.4 = 70, and
        // the side items use 28.8px text.
        itemHeight = (int) (px * 2.2f);
        // Recomputes offset from the index so the same item stays centered when the row height
        // changes.
        offset = selectedIndex * itemHeight;
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedItem() {
        return selectedIndex;
    }

    private int maxOffset() {
        // The largest offset centers the last item. It is 0 for zero or one item.
        return Math.max(0, (items.size() - 1) * itemHeight);
    }

    private void scrollTo(int newOffset) {
        offset = Math.max(0, Math.min(maxOffset(), newOffset));
        invalidate();
    }

    /** 对齐到最近的一项，已对齐时更新选中项 */
    private void settle() {
        // Example: itemHeight 70 and offset 100 give 100 / 70 = 1.43, which rounds to 1, so the
        // target is 70 and a 200 ms scroll of −30 starts.
        int target = itemHeight == 0 ? 0 : Math.round(offset / (float) itemHeight) * itemHeight;
        if (target != offset) {
            scroller.startScroll(0, offset, 0, target - offset, 200);
            scrolling = true;
            postInvalidateOnAnimation();
        } else {
            // Only reached when aligned, so the division is exact. The size check covers an empty
            // list, where offset is 0 but there is no item 0.
            int index = itemHeight == 0 ? 0 : offset / itemHeight;
            if (index != selectedIndex && index < items.size()) {
                selectedIndex = index;
                if (listener != null) {
                    listener.onItemSelected(index);
                }
            }
        }
    }

    @Override
    public void computeScroll() {
        // True while an animation is running. Each frame goes through scrollTo, so fling and snap
        // positions are clamped the same way a drag is.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (scrolling) {
            // The flag is cleared before settle, so a second settle after a snap reaches the
            // branch that updates the selection.
            scrolling = false;
            settle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A new touch stops any running animation so the finger takes over, and it keeps the
            // parent from stealing the drag.
            scroller.forceFinished(true);
            scrolling = false;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        gestureDetector.onTouchEvent(event);
        // onFling sets scrolling before this check, so a fling skips this settle and is settled
        // later by computeScroll.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !scrolling) {
            settle();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty() || itemHeight == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        // Draws only items within half the view height of offset, plus one extra row on each side.
        int first = Math.max(0, (int) ((offset - centerY) / itemHeight) - 1);
        int last = Math.min(items.size() - 1, (int) ((offset + centerY) / itemHeight) + 1);
        for (int i = first; i <= last; i++) {
            // Item i is drawn centerY + i·itemHeight − offset from the top, so item offset /
            // itemHeight lands exactly on the center.
            float y = centerY + i * itemHeight - offset;
            boolean center = Math.abs(y - centerY) < itemHeight / 2f;
            Paint paint = center ? centerPaint : textPaint;
            // Moving the baseline by half of ascent plus descent centers the glyphs vertically on
            // y.
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(items.get(i), centerX, baseline, paint);
        }
    }
}
