package com.daltevex.util.interpolation;

/**
 * Moves from one value to another over a given time, counted from construction: slowly at first,
 * faster in the middle and slowly again at the end. Reading the value paces an animation loop:
 * each read after the first waits until a frame time has passed since the one before.
 */
public class Interpolator implements InterpolatorModel {

    private final double from;
    private final double to;
    private final long duration;
    private final long start;
    private long last = -1;

    /**
     * Milliseconds between two values, 50 frames a second.
     */
    private static final long FRAME = 20;

    /**
     * @param from the value at the start
     * @param to the value once the time is over
     * @param duration the time in milliseconds
     */
    public Interpolator(double from, double to, long duration) {
        this.from = from;
        this.to = to;
        this.duration = duration;
        this.start = System.currentTimeMillis();
    }

    /**
     * @return the value for the time elapsed now; the end value once the time is over
     */
    public double getSmoothValue() {
        long wait = last < 0 ? 0 : last + FRAME - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        last = System.currentTimeMillis();
        double t = duration <= 0 ? 1.0 : Math.min(1.0, (last - start) / (double) duration);
        return from + (to - from) * t * t * (3 - 2 * t);
    }

    public boolean finished() {
        return System.currentTimeMillis() - start >= duration;
    }
}
