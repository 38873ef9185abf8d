package io.quamedor.supportanimator.property;

import com.nineoldandroids.util.FloatProperty;

import io.quamedor.supportanimator.listener.IRunningHandler;
import io.quamedor.supportanimator.listener.SupportAnimatorListener;

/**
 * The target's animated value, for the nineoldandroids ObjectAnimator. Values reach the target
 * only while the animation runs.
 */
public class PreLFloatProperty extends FloatProperty<SupportAnimatorListener> {
    private final IRunningHandler handler;

    public PreLFloatProperty(IRunningHandler handler) {
        super("SupportAnimatorProperty");
        this.handler = handler;
    }

    @Override
    public Float get(SupportAnimatorListener target) {
        return target.getSupportAnimationValue();
    }

    @Override
    public void setValue(SupportAnimatorListener target, float value) {
        if (handler.isRunning()) {
            target.setSupportAnimationValue(value);
        }
    }
}
