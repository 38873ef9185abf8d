package io.quamedor.supportanimator.animator;

import android.view.animation.Interpolator;

import io.quamedor.supportanimator.listener.SupportAnimatorListener;

/**
 * One face for the framework and the nineoldandroids ObjectAnimator that Animator builds.
 */
public abstract class SupportAnimator {
    /** The object whose value is animated. */
    protected final SupportAnimatorListener target;

    protected SupportAnimator(SupportAnimatorListener target) {
        this.target = target;
    }

    /**
     * @param duration milliseconds
     */
    public abstract void setDuration(int duration);

    public abstract void setInterpolator(Interpolator interpolator);

    public abstract void start();

    public abstract void cancel();

    public abstract boolean isRunning();
}
