/* Stand-in for the PhotoView widget (com.bm.library), which no registry serves: an ImageView that, once enable()d,
 * zooms with two fingers (1x to 4x of the fitted picture), pans with one and toggles 2x zoom on a double tap. */
package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Zoom and pan take effect at once, with no animation, fling or rotation, whereas the library
 * animates zoom changes, lets a pan fling on and rotates the picture with two fingers.
 */
public class PhotoView extends ImageView {
    private static final float MAX_ZOOM = 4f;

    private boolean zoomEnabled;
    private ScaleType fitType;
    private Matrix baseMatrix;
    private final Matrix zoomMatrix = new Matrix();
    private float zoom = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Turns zooming and panning on. */
    public void enable() {
        zoomEnabled = true;
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (zoom > 1f) {
                    zoomMatrix.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomBy(zoom > 1f ? 1f / zoom : 2f, e.getX(), e.getY());
                return true;
            }
        });
    }

    private void zoomBy(float factor, float x, float y) {
        float target = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        factor = target / zoom;
        zoom = target;
        if (zoom == 1f) {
            zoomMatrix.reset();
        } else {
            zoomMatrix.postScale(factor, factor, x, y);
        }
        apply();
    }

    private void apply() {
        if (baseMatrix == null) {
            // The first gesture starts from the picture as the scale type placed it.
            baseMatrix = new Matrix(getImageMatrix());
            fitType = getScaleType();
            setScaleType(ScaleType.MATRIX);
        }
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(zoomMatrix);
        setImageMatrix(m);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (baseMatrix != null) {
            // A new picture is placed afresh, unzoomed.
            baseMatrix = null;
            zoom = 1f;
            zoomMatrix.reset();
            setScaleType(fitType);
        }
        super.setImageDrawable(drawable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
