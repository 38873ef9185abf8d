package io.quamedor.supportanimator.listener;

/**
 * Tells the float property whether its animation is running, so values are only pushed to the
 * target between start and end.
 */
public interface IRunningHandler {

    boolean isRunning();
}
