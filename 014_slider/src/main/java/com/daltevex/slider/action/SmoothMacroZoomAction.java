/*
 * Moves a range model from where it stands to a target lower and upper value as a timed animation,
 * doing the work on a background thread and posting every model write to the Swing event thread.
 * setValues stores the target and actionPerformed starts an animation toward it. Starting one
 * cancels any animation still running and waits for it to end. Each step blends the start and the
 * target by a factor taken from an Interpolator built over 0.0 to 1.0, and once the loop ends the
 * exact target is posted.
 */
package com.daltevex.slider.action;

import com.daltevex.util.range.MBoundedRangeModel;
import com.daltevex.util.interpolation.Interpolator;
import com.daltevex.util.logging.Logging;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

public final class SmoothMacroZoomAction extends AbstractAction {

    public SmoothMacroZoomAction(MBoundedRangeModel boundedRangeModel) {
        this.boundedRangeModel = boundedRangeModel;
    }

    /**
     * Only stores the target; nothing moves until actionPerformed runs. Values that were never set
     * stay 0.0.
     */
    public final void setValues(double lowerValue, double upperValue) {
        this.lowerValue = lowerValue;
        this.upperValue = upperValue;
    }

    public final void actionPerformed(ActionEvent e) {
        doSmoothZoom(lowerValue, upperValue);
    }

    private void doSmoothZoom(final double newLowerValue, final double newUpperValue) {
        // Joining after cancel lets the old worker queue its final setRange before the new worker
        // queues anything, so the new animation reads the old target as its start. An exception
        // from join is logged and the new animation starts anyway.
        if (interpolatorThread != null && interpolatorThread.isAlive()) {
            interpolatorThread.cancel();
            try {
                interpolatorThread.join();
            } catch (Exception ex) {
                Logging.getInstance().process(ex);
            }
        }

        // The start point is read by the first update on the event dispatch thread, after any
        // updates already queued, so a zoom that interrupts another starts from wherever the
        // model was left.
        final double[] start = { Double.NaN, Double.NaN };
        interpolatorThread = new InterpolatorThread() {
            public void run() {
                final Interpolator interpolator = new Interpolator(0.0, 1.0, zoomAnimationDuration);
                // The do-while always posts at least one step. Cancelling ends the loop but still
                // falls through to the final setRange.
                do {
                    final double factor = interpolator.getSmoothValue();
                    synchronized (mutex) {
                        setBlendedRange(start, factor, newLowerValue, newUpperValue);
                    }
                } while (!interpolator.finished() && !stopped);
                setRange(newLowerValue, newUpperValue);
            }

            public void cancel() {
                stopped = true;
            }

            // Volatile so that cancel, called from another thread, is seen by the loop.
            private volatile boolean stopped = false;
        };
        interpolatorThread.setPriority(Thread.MIN_PRIORITY);
        interpolatorThread.start();
    }

    private void setRange(final double newLowerValue, final double newUpperValue) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                boundedRangeModel.setValue(this, newLowerValue, (newUpperValue - newLowerValue));
            }
        });
    }

    private void setBlendedRange(final double[] start, final double factor, final double newLowerValue, final double newUpperValue) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // NaN marks a start not yet read, and the array is shared by every step of one
                // animation, so only the first step samples the model. Example: start 10..30,
                // target 0..100 and factor 0.5 give lower 5 and upper 65, set as value 5 with
                // extent 60.
                if (Double.isNaN(start[0])) {
                    start[0] = boundedRangeModel.getValue();
                    start[1] = start[0] + boundedRangeModel.getExtent();
                }
                final double lower_value = start[0] + factor * (newLowerValue - start[0]);
                final double upper_value = start[1] + factor * (newUpperValue - start[1]);
                boundedRangeModel.setValue(this, lower_value, (upper_value - lower_value));
            }
        });
    }

    private final MBoundedRangeModel boundedRangeModel;

    /**
     * This class is used to perform smooth animated zoom, outside of the swing thread
     */
    public static abstract class InterpolatorThread extends Thread {
        public abstract void cancel();
    }

    /**
     * Passed to each Interpolator as the animation length.
     */
    private final long zoomAnimationDuration = 1000L;
    /**
     * Worker of the latest zoom; replaced on every call to doSmoothZoom.
     */
    private InterpolatorThread interpolatorThread = null;
    private final Object mutex = new Object();

    private double lowerValue;
    private double upperValue;
}
