/*
 * Implements SupportAnimator by passing the duration, interpolator, start, cancel and running
 * state straight to the wrapped framework ObjectAnimator, and passes the listener to the
 * superclass.
 */
package io.quamedor.supportanimator.animator;

import android.animation.ObjectAnimator;
import android.view.animation.Interpolator;

import io.quamedor.supportanimator.listener.SupportAnimatorListener;

/**
 * SupportAnimator over the framework ObjectAnimator.
 */
public class LollipopSupportAnimator extends SupportAnimator {
    private final ObjectAnimator animator;

    public LollipopSupportAnimator(ObjectAnimator animator, SupportAnimatorListener target) {
        // The listener goes to the superclass. This class never attaches it to the ObjectAnimator
        // itself.
        super(target);
        this.animator = animator;
    }

    @Override
    public void setDuration(int duration) {
        animator.setDuration(duration);
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void cancel() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
