/*
 * Picks a color from a round color-ring bitmap drawn into a 2*radius square at the top-left, with
 * a marker bitmap over the chosen point. A touch inside the ring's circle moves the marker and
 * samples the bitmap pixel under it. It reports that color, together with the touch coordinates,
 * through OnColorChanged, then redraws. setDefaultXY runs the same move-and-sample step for a
 * coordinate given in code. Measurement falls back to the 2*radius square when the parent does not
 * fix the size.
 */
package com.alreto.www.zhihuijiaoyu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.alreto.www.zhihuijiaoyu.R;

public class ColorSettingView extends View {
    private static final String TAG = "abc";
    private Bitmap bpColorRing;
    private Rect rectSrcBpColorRing;
    private Rect rectDestBpColorRing;
    private Rect srcBpPoint;
    private Rect dstBpPoint;
    private Bitmap bpPoint;
    private Paint bgPaint;
    private int radius;
    /**
     * The marker's half-side is radius/12, which is 16 for the default radius 200, so the marker
     * is a 32-pixel square.
     */
    private static final int POINT_SIZE = 12;
    private Paint textPaint;
    private OnColorChanged onColorChanged;

    public ColorSettingView(Context context) {
        this(context, null);
    }

    public ColorSettingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSettingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray att = context.obtainStyledAttributes(attrs, R.styleable.ColorSettingView);
        radius = att.getInt(0, 200);
        att.recycle();
        bpColorRing = BitmapFactory.decodeResource(context.getResources(), R.drawable.color_ring);
        bpPoint = BitmapFactory.decodeResource(context.getResources(), R.drawable.bullet);
        rectSrcBpColorRing = new Rect(0, 0, bpColorRing.getWidth(), bpColorRing.getHeight());
        rectDestBpColorRing = new Rect(0, 0, getRadius() * 2, getRadius() * 2);
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // bgPaint is only passed to the two drawBitmap calls; no shape is filled with this colour.
        bgPaint.setColor(0xFFC0C0C0);
        srcBpPoint = new Rect(0, 0, bpPoint.getWidth(), bpPoint.getHeight());
        dstBpPoint = new Rect(rectDestBpColorRing.width() / 2 - getRadius() / POINT_SIZE,
                rectDestBpColorRing.height() / 2 - getRadius() / POINT_SIZE,
                rectDestBpColorRing.width() / 2 + getRadius() / POINT_SIZE,
                rectDestBpColorRing.height() / 2 + getRadius() / POINT_SIZE);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        rectDestBpColorRing.set(0, 0, radius * 2, radius * 2);
    }

    public int getRadius() {
        return radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(bpColorRing, rectSrcBpColorRing, rectDestBpColorRing, bgPaint);
        canvas.drawBitmap(bpPoint, srcBpPoint, dstBpPoint, bgPaint);
    }

    public void setOnColorChanged(OnColorChanged onColorChanged) {
        this.onColorChanged = onColorChanged;
    }

    private void moveAndGetColor(float x, float y) {
        dstBpPoint.set((int) x - getRadius() / POINT_SIZE,
                (int) y - getRadius() / POINT_SIZE,
                (int) x + getRadius() / POINT_SIZE,
                (int) y + getRadius() / POINT_SIZE);
        // View coordinates are scaled to bitmap pixels by bitmap size over 2*radius, so with a
        // 500-pixel bitmap and radius 200, a touch at (100, 300) reads pixel (125, 375). The
        // coordinates must map inside the bitmap, or getPixel throws.
        int color = bpColorRing.getPixel(((int) x) * bpColorRing.getWidth() / rectDestBpColorRing.width(), ((int) y) * bpColorRing.getHeight() / rectDestBpColorRing.height());
        if (onColorChanged != null) {
            onColorChanged.onColorChanged(color,x,y);
        }
    }

    /**
     * Unlike the touch path, this does not request a redraw, so the moved marker appears only on
     * the next draw.
     */
    public void setDefaultXY(float x, float y) {
        moveAndGetColor(x,y);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        float x = event.getX();
        float y = event.getY();
        Log.e(TAG, "onTouchEvent: " + x + " %%%% " + y);

        //判断是否在圆圈内
        if (Math.pow(x - rectDestBpColorRing.exactCenterX(), 2) + Math.pow(y - rectDestBpColorRing.exactCenterY(), 2) > Math.pow(radius, 2)) {
            return result;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                moveAndGetColor(x,y);
                invalidate();
                break;
            // Returning true only for ACTION_DOWN claims the gesture, so the MOVE and UP events
            // that follow are delivered. Each accepted event moves the marker, reports the color
            // and invalidates the view.
            case MotionEvent.ACTION_DOWN:
                moveAndGetColor(x,y);
                invalidate();
                result = true;
                break;
        }

        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For both width and height, EXACTLY keeps the parent's size, AT_MOST reports 2*radius,
        // and UNSPECIFIED uses the larger of the given size and 2*radius.
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureHeight(int heightMeasureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = rectDestBpColorRing.height();
                break;
            case MeasureSpec.UNSPECIFIED:
                result = Math.max(specSize, rectDestBpColorRing.height());
                break;

        }

        return result;
    }

    private int measureWidth(int widthMeasureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            if (specMode == MeasureSpec.AT_MOST) {
                result = rectDestBpColorRing.width();
            } else {
                result = Math.max(specSize, rectDestBpColorRing.width());
            }
        }
        return result;
    }

    public interface OnColorChanged {
        /**
         * x and y are the view coordinates the color was sampled at, exactly as passed to
         * moveAndGetColor.
         */
        void onColorChanged(int color,float x,float y);
    }
}
