/* Stand-in for the DiscreteSeekBar widget (org.adw.library.widgets.discreteseekbar), which no registry serves: a
 * SeekBar (range 0..android:max) that reports changes to an OnProgressChangeListener and, while its indicator is
 * enabled and the thumb is held, draws the current value above the thumb. */
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The public widget is its own View, with its own dsb_min and dsb_max bounds and a floating popup
 * that shows the value. This stub is a plain SeekBar and draws the value as text on its own canvas
 * instead.
 */
public class DiscreteSeekBar extends SeekBar {

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean indicatorPopupEnabled = true;

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicatorPaint.setTextAlign(Paint.Align.CENTER);
        indicatorPaint.setColor(0xff333333);
        indicatorPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnProgressChangeListener(final OnProgressChangeListener listener) {
        setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(DiscreteSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(DiscreteSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(DiscreteSeekBar.this);
            }
        });
    }

    public void setIndicatorPopupEnabled(boolean enabled) {
        indicatorPopupEnabled = enabled;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorPopupEnabled && isPressed() && getThumb() != null) {
            Rect thumb = getThumb().getBounds();
            canvas.drawText(String.valueOf(getProgress()), getPaddingLeft() + thumb.centerX(),
                    Math.max(indicatorPaint.getTextSize(), thumb.top), indicatorPaint);
        }
    }
}
