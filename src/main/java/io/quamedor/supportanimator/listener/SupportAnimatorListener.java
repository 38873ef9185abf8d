package io.quamedor.supportanimator.listener;

import android.view.View;

/**
 * The target of a SupportAnimator: it holds the animated float value and hears the animation's
 * attach, start, end and cancel. The nested listeners relay an animator's callbacks to it and
 * track whether the animation is running.
 */
public interface SupportAnimatorListener {

    void onSupportAnimationAttach();

    void onSupportAnimationStart();

    void onSupportAnimationEnd();

    void onSupportAnimationCancel();

    float getSupportAnimationValue();

    void setSupportAnimationValue(float value);

    /**
     * Finish listener for the framework animator.
     */
    class FinishedLollipop implements android.animation.Animator.AnimatorListener, IRunningHandler {
        final SupportAnimatorListener target;
        boolean running;

        public FinishedLollipop(SupportAnimatorListener target) {
            this.target = target;
        }

        @Override
        public boolean isRunning() {
            return running;
        }

        @Override
        public void onAnimationStart(android.animation.Animator animation) {
            running = true;
            target.onSupportAnimationStart();
        }

        @Override
        public void onAnimationEnd(android.animation.Animator animation) {
            running = false;
            target.onSupportAnimationEnd();
        }

        @Override
        public void onAnimationCancel(android.animation.Animator animation) {
            running = false;
            target.onSupportAnimationCancel();
        }

        @Override
        public void onAnimationRepeat(android.animation.Animator animation) {
        }
    }

    /**
     * Finish listener for the nineoldandroids animator.
     */
    class FinishedGingerbread implements com.nineoldandroids.animation.Animator.AnimatorListener, IRunningHandler {
        final SupportAnimatorListener target;
        boolean running;

        public FinishedGingerbread(SupportAnimatorListener target) {
            this.target = target;
        }

        @Override
        public boolean isRunning() {
            return running;
        }

        @Override
        public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
            running = true;
            target.onSupportAnimationStart();
        }

        @Override
        public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
            running = false;
            target.onSupportAnimationEnd();
        }

        @Override
        public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
            running = false;
            target.onSupportAnimationCancel();
        }

        @Override
        public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
        }
    }

    /**
     * API 14-17: hardware layers cannot clip to a path, so a View target draws in a software
     * layer while the animation runs and gets its own layer type back afterwards.
     */
    class FinishedIceCreamSandwich extends FinishedGingerbread {
        final int layerDuring;
        int layerBefore;

        public FinishedIceCreamSandwich(SupportAnimatorListener target) {
            this(target, View.LAYER_TYPE_SOFTWARE);
        }

        FinishedIceCreamSandwich(SupportAnimatorListener target, int layerDuring) {
            super(target);
            this.layerDuring = layerDuring;
        }

        @Override
        public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
            if (target instanceof View) {
                layerBefore = ((View) target).getLayerType();
                ((View) target).setLayerType(layerDuring, null);
            }
            super.onAnimationStart(animation);
        }

        @Override
        public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
            restoreLayer();
            super.onAnimationEnd(animation);
        }

        @Override
        public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
            restoreLayer();
            super.onAnimationCancel(animation);
        }

        private void restoreLayer() {
            if (target instanceof View) {
                ((View) target).setLayerType(layerBefore, null);
            }
        }
    }

    /**
     * API 18 and up: hardware layers clip to paths, so a View target uses a hardware layer while
     * the animation runs.
     */
    class AnimatorFinishedJellyBeanMr2 extends FinishedIceCreamSandwich {

        public AnimatorFinishedJellyBeanMr2(SupportAnimatorListener target) {
            super(target, View.LAYER_TYPE_HARDWARE);
        }
    }
}
