package io.quamedor.supportanimator.property;

import android.util.Property;

import io.quamedor.supportanimator.listener.IRunningHandler;
import io.quamedor.supportanimator.listener.SupportAnimatorListener;

/**
 * The target's animated value, for the framework ObjectAnimator. Values reach the target only
 * while the animation runs.
 */
public class LollipopFloatProperty extends Property<SupportAnimatorListener, Float> {
    private final IRunningHandler handler;

    public LollipopFloatProperty(IRunningHandler handler) {
        super(Float.class, "SupportAnimatorProperty");
        this.handler = handler;
    }

    @Override
    public Float get(SupportAnimatorListener target) {
        return target.getSupportAnimationValue();
    }

    @Override
    public void set(SupportAnimatorListener target, Float value) {
        if (handler.isRunning()) {
            target.setSupportAnimationValue(value);
        }
    }
}
