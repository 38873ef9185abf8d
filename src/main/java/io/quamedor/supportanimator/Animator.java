/*
 * Builds a float animation for a SupportAnimatorListener target and hands it back behind a common
 * SupportAnimator type. createAnimator first notifies the target that it is attached. It then
 * picks the framework ObjectAnimator or the nineoldandroids one. In both cases the finish listener
 * is attached to the animator and also passed, as an IRunningHandler, into the float property.
 * with adds the duration and an accelerate-decelerate interpolator on top.
 */
package io.quamedor.supportanimator;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.animation.AccelerateDecelerateInterpolator;

import io.quamedor.supportanimator.animator.LollipopSupportAnimator;
import io.quamedor.supportanimator.animator.PreLSupportAnimator;
import io.quamedor.supportanimator.animator.SupportAnimator;
import io.quamedor.supportanimator.listener.IRunningHandler;
import io.quamedor.supportanimator.listener.SupportAnimatorListener;
import io.quamedor.supportanimator.property.LollipopFloatProperty;
import io.quamedor.supportanimator.property.PreLFloatProperty;

public class Animator {

    private static final String PROPERTY = "SupportAnimatorProperty";
    /**
     * True from API level 14; it selects the framework animator branch over the nineoldandroids
     * one.
     */
    private static boolean LOLLIPOP_SUPPORT = Build.VERSION.SDK_INT >= 14;

    public static SupportAnimator with(SupportAnimatorListener target, int duration) {
        final SupportAnimator supportAnimator = createAnimator(target);
        // Duration is in milliseconds, as both wrapped ObjectAnimator types expect.
        supportAnimator.setDuration(duration);
        supportAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        return supportAnimator;
    }

    private static SupportAnimator createAnimator(SupportAnimatorListener target) {
        SupportAnimator supportAnimator;

        // Runs before any animator exists, so the target is notified even if construction later
        // throws.
        target.onSupportAnimationAttach();

        if (LOLLIPOP_SUPPORT) {
            ObjectAnimator lollipopObjectAnimator;
            android.animation.Animator.AnimatorListener finishListener = getLollipopFinishedListener(target);

            // A single value of 0 makes ObjectAnimator start from the property's current value and
            // animate to 0. The cast means every finish listener class must also implement
            // IRunningHandler, or it throws ClassCastException.
            lollipopObjectAnimator = ObjectAnimator.ofFloat(target, new LollipopFloatProperty((IRunningHandler) finishListener), 0);
            lollipopObjectAnimator.addListener(finishListener);

            supportAnimator = new LollipopSupportAnimator(lollipopObjectAnimator, target);
        } else {
            com.nineoldandroids.animation.ObjectAnimator oldObjectAnimator;
            com.nineoldandroids.animation.Animator.AnimatorListener finishListener = getFinishListener(target);

            oldObjectAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(target, new PreLFloatProperty((IRunningHandler) finishListener), 0);
            oldObjectAnimator.addListener(finishListener);

            supportAnimator = new PreLSupportAnimator(oldObjectAnimator, target);
        }

        return supportAnimator;
    }


    private static com.nineoldandroids.animation.Animator.AnimatorListener getFinishListener(SupportAnimatorListener target) {
        // Chosen by API level, newest first: 18 and up gets the JellyBeanMr2 listener, 14 to 17
        // the IceCreamSandwich one, and anything lower the Gingerbread one.
        if (Build.VERSION.SDK_INT >= 18) {
            return new SupportAnimatorListener.AnimatorFinishedJellyBeanMr2(target);
        }
        if (Build.VERSION.SDK_INT >= 14) {
            return new SupportAnimatorListener.FinishedIceCreamSandwich(target);
        }
        return new SupportAnimatorListener.FinishedGingerbread(target);
    }

    private static android.animation.Animator.AnimatorListener getLollipopFinishedListener(SupportAnimatorListener supportAnimatorListener) {
        return new SupportAnimatorListener.FinishedLollipop(supportAnimatorListener);
    }

}
