/*
 * Relays framework Animator start, end and cancel callbacks to the matching
 * SupportAnimatorListener methods, so a target can follow an android.animation animator without
 * implementing its listener interface.
 */
package io.quamedor.supportanimator;

import io.quamedor.supportanimator.listener.SupportAnimatorListener;

final class SupportAnimatorAdapter implements android.animation.Animator.AnimatorListener {

    /**
     * Receives every relayed callback; the constructor does not check it for null.
     */
    final SupportAnimatorListener listener;

    SupportAnimatorAdapter(SupportAnimatorListener supportAnimatorListener) {
        listener = supportAnimatorListener;
    }

    @Override
    public void onAnimationStart(android.animation.Animator animation) {
        listener.onSupportAnimationStart();
    }

    @Override
    public void onAnimationEnd(android.animation.Animator animation) {
        listener.onSupportAnimationEnd();
    }

    /**
     * Repeats are dropped, so the listener sees no callback per cycle, only start and the final
     * end or cancel.
     */
    @Override
    public void onAnimationRepeat(android.animation.Animator animation) {

    }

    /**
     * The framework also calls onAnimationEnd after a cancel, so a cancelled animation reaches the
     * listener as both cancel and end.
     */
    @Override
    public void onAnimationCancel(android.animation.Animator animation) {
        listener.onSupportAnimationCancel();
    }
}
