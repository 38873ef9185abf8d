/*
 * Lets the user pick a color by touching a round color-wheel bitmap. The view paints a white disc,
 * draws the wheel scaled into a 2*radius square at the top-left, and draws a marker bitmap centred
 * on the current point. Touches inside the disc, and the preset and default setters, move the
 * marker and sample the wheel pixel under it, passing that color to OnColorChanged. setColor works
 * the other way, turning a color into a marker position without notifying the listener. isChecked
 * records whether the last selection came from a preset, the default or a touch.
 */
package com.alreto.www.zhihuijiaoyu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.alreto.www.zhihuijiaoyu.R;

public class ColorSettingTView extends View {
    private static final String TAG = "abc";
    private Bitmap bpColorRing;
    private Rect rectSrcBpColorRing;
    private Rect rectDestBpColorRing;
    private Rect srcBpPoint;
    private Rect dstBpPoint;
    private Bitmap bpPoint;
    private Paint bgPaint;
    private int radius;
    private static final int POINT_SIZE = 10;
    private Paint textPaint;
    private OnColorChanged onColorChanged;
    private int isChecked = 0; //0 default, 1 warm, 2 cold color, -1 touched

    public ColorSettingTView(Context context) {
        this(context, null);
    }

    public ColorSettingTView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSettingTView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray att = context.obtainStyledAttributes(attrs, R.styleable.ColorSettingView);
        // Attribute index 0 of the ColorSettingView styleable gives the radius, 200 when it is
        // absent; every rectangle below is derived from it here, and setRadius resizes the wheel's.
        radius = att.getInt(0, 200);
        att.recycle();
        bpColorRing = BitmapFactory.decodeResource(context.getResources(), R.drawable.sejie);
        bpPoint = BitmapFactory.decodeResource(context.getResources(), R.drawable.bullet);
        rectSrcBpColorRing = new Rect(0, 0, bpColorRing.getWidth(), bpColorRing.getHeight());
        rectDestBpColorRing = new Rect(0, 0, getRadius() * 2, getRadius() * 2);
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(Color.WHITE);
        srcBpPoint = new Rect(0, 0, bpPoint.getWidth(), bpPoint.getHeight());
        // The marker is a square with half-side radius/POINT_SIZE, centred on the wheel; with
        // radius 200 the half-side is 20, so the marker spans (180,180) to (220,220).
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
        // The disc is drawn first so that the wheel bitmap, and then the marker, paint over it.
        canvas.drawCircle(rectDestBpColorRing.centerX(), rectDestBpColorRing.centerY(), radius, bgPaint);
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
        // View coordinates are scaled to bitmap pixels by the ratio of bitmap size to the 2*radius
        // square, so a 600-pixel-wide bitmap in a 400-wide square maps x=100 to column 150. x and
        // y must stay from 0 to just under 2*radius, because getPixel throws for coordinates
        // outside the bitmap.
        int color = bpColorRing.getPixel(((int) x) * bpColorRing.getWidth() / rectDestBpColorRing.width(), ((int) y) * bpColorRing.getHeight() / rectDestBpColorRing.height());
        if (onColorChanged != null) {
            onColorChanged.onColorChanged(color);
        }
        invalidate();
    }

    private void moveToColor(float x, float y) {
        dstBpPoint.set((int) x - getRadius() / POINT_SIZE,
                (int) y - getRadius() / POINT_SIZE,
                (int) x + getRadius() / POINT_SIZE,
                (int) y + getRadius() / POINT_SIZE);
        invalidate();
    }

    /**
     * Moves the marker to a view coordinate and reports the sampled color, leaving isChecked
     * unchanged.
     */
    public void setDefaultXY(float x, float y) {
        moveAndGetColor(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        float x = event.getX();
        float y = event.getY();
        Log.e(TAG, "onTouchEvent: " + x + " %%%% " + y);

        //判断是否在圆圈内
        if (Math.pow(x - rectDestBpColorRing.exactCenterX(), 2) + Math.pow(y - rectDestBpColorRing.exactCenterY(), 2) > Math.pow(radius - (radius / POINT_SIZE), 2)) {
            return result;
        }

        // Any accepted event, including a move or a lift, marks the selection as touched.
        isChecked = -1;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                moveAndGetColor(x, y);
                break;
            // Only ACTION_DOWN returns true, which claims the gesture so that the later MOVE and
            // UP events reach this view. A DOWN outside the disc is not claimed, and the rest of
            // that gesture is not delivered.
            case MotionEvent.ACTION_DOWN:
                moveAndGetColor(x, y);
                result = true;
                break;
        }

        return result;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public int isChecked() {
        return this.isChecked;
    }

    public void setWarmClor() {
        isChecked = 1;
        // For radius 200 the warm point is (250, 113.5), truncated to (250, 113) when placed,
        // which is above and to the right of the centre. The cold point swaps the two coordinates,
        // mirroring it across the main diagonal to below and left.
        moveAndGetColor(radius * 5 / 4, 2.27f * radius / 4);
    }

    public void setColdClor() {
        isChecked = 2;
        moveAndGetColor(2.27f * radius / 4, radius * 5 / 4);
    }

    public void setDefault() {
        isChecked = 0;
        // Samples and reports the centre point (radius, radius).
        moveAndGetColor(radius, radius);
        invalidate();
    }

    public void setColor(int color) {
        Log.e(TAG, String.format("color = %08X", color));
        // Splits the ARGB int into its channels; the marker moves, but no callback fires.
        setColor(Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color));
    }

    public void setDefault(int color) {
        // Unlike the other setters, this passes the listener the given color rather than a pixel
        // sampled from the wheel.
        setColor(color);
        if (onColorChanged != null) {
            onColorChanged.onColorChanged(color);
        }
    }

    public void setColor(int R, int G, int B, int Alpha) {
        int x;
        int y;
        final double PI = Math.PI;
        double a = 0;

        // The angle a is measured clockwise from the top, because x adds sin(a) and y subtracts
        // cos(a) on a downward y axis. A color gets an angle only when one channel is exactly 255,
        // checked in the order R, G, B. Each unit of the single other non-zero channel turns the
        // angle by PI/765, so R=255, G=255, B=0 gives PI/3. When both other channels are non-zero,
        // a stays at the branch's base angle.
        if (R == 255) {
            if (G == 0 && B == 0) {
                a = 0;
            } else if (G == 0) {
                a -= PI * B / 765;
            } else if (B == 0) {
                a += PI * G / 765;
            }
        } else if (G == 255) {
            a = 2 * PI / 3;
            if (B == 0 && R == 0) {
                a = 2 * PI / 3;
            } else if (B == 0) {
                a -= PI * R / 765;
            } else if (R == 0) {
                a += PI * B / 765;
            }

        } else if (B == 255) {
            a = 4 * PI / 3;
            if (G == 0 && R == 0) {
                a = 4 * PI / 3;
            } else if (R == 0) {
                a -= PI * G / 765;
            } else if (G == 0) {
                a += PI * R / 765;
            }

        } else {
            // With no channel at 255 the alpha is forced to 0, which puts the marker at the
            // centre.
            Alpha = 0;
        }

        // distance from the center grows with alpha
        double xy = radius * Alpha / 255;
        // radius * Alpha / 255 is integer division done before widening, so alpha 128 with radius
        // 200 gives 100, not 100.39. For radius 200, alpha 255 and a = PI/3, the marker lands at
        // (373, 100).
        x = (int) (radius + xy * Math.sin(a));
        y = (int) (radius - xy * Math.cos(a));
        Log.e(TAG, String.format("x = %d, y = %d", x, y));
        moveToColor(x, y);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // EXACTLY uses the given size, AT_MOST (as for wrap_content) uses the 2*radius square, and
        // UNSPECIFIED uses the larger of the two; width and height follow the same rules.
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

    /**
     * Receives the ARGB pixel sampled from the wheel bitmap, or the color passed to
     * setDefault(int).
     */
    public interface OnColorChanged {
        void onColorChanged(int color);
    }
}
