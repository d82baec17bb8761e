package com.daltevex.soom.lens.zoom;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A bifocal lens on one normalized axis: the focus region [position - size/2, position + size/2]
 * is stretched linearly by the zoom factor, the parts below and above it are compressed linearly.
 * A zoom factor of 1.25 spreads two points inside the lens 25% further apart. With a focus size
 * of 0 the lens is inactive and both transforms return their input.
 */
public class BifocalLensZoom implements ZoomStrategy {

    private double focusPosition = .5;
    private double focusSize = 0;
    private double zoomFactor = 1;

    /**
     * [rawLow, rawHigh, zoomedLow, zoomedHigh] of the lens.
     */
    private final double[] windowBoundaries = new double[4];

    private final List<ZoomListener> zoomListeners = new CopyOnWriteArrayList<ZoomListener>();

    public BifocalLensZoom() {
        computeWindowBoundaries();
    }

    /**
     * Caps the factor so that the zoomed lens does not exceed the whole axis: size 0.2 with factor
     * 8 gives 1.6, so the factor becomes 5.
     */
    public void setZoomFactor(double zoomFactor) {
        if (zoomFactor == this.zoomFactor) return;
        if (focusSize * zoomFactor > 1) {
            this.zoomFactor = 1 / focusSize;
        } else {
            this.zoomFactor = zoomFactor;
        }
        computeWindowBoundaries();
        fireZoomChanged(new ZoomEvent(this, this));
    }

    /**
     * Takes a window [z1, z2] in zoomed space and derives the lens size and position that produce
     * it with the current zoom factor: factor 2 and [0.4, 0.6] give size 0.1 at 0.5. One event
     * with the given source is fired.
     */
    public void setZoomWindowNormalized(Object source, double z1, double z2) {
        final double size = (z2 - z1) / zoomFactor;
        // inverts the lower zoomed bound of computeWindowBoundaries, then adds half the size
        final double position = z1 * (1 - size) / (1 - size * zoomFactor) + size / 2;

        focusSize = size;
        // keeps the lens within [0,1]
        if (position - size / 2 < 0) {
            focusPosition = size / 2;
        } else if (position + size / 2 > 1) {
            focusPosition = 1 - size / 2;
        } else {
            focusPosition = position;
        }
        computeWindowBoundaries();
        fireZoomChanged(new ZoomEvent(source, this));
    }

    public double normalizedToZoomed(double x) {
        if (focusSize <= 0) return x;
        return focalTransformation(x, windowBoundaries[0], windowBoundaries[1], windowBoundaries[2], windowBoundaries[3]);
    }

    public double zoomedToNormalized(double x) {
        if (focusSize <= 0) return x;
        // Swapping the raw and zoomed bounds runs the same piecewise-linear map in reverse.
        return focalTransformation(x, windowBoundaries[2], windowBoundaries[3], windowBoundaries[0], windowBoundaries[1]);
    }

    /**
     * Three linear segments keep 0 on 0 and 1 on 1. With raw [0.45, 0.55] and zoomed [0.4, 0.6],
     * 0.2 becomes 0.2 / 0.45 * 0.4 = 0.178.
     */
    private static double focalTransformation(double value, double lowRaw, double highRaw, double lowTrans, double highTrans) {
        if (value < lowRaw) {
            return value / lowRaw * lowTrans;
        } else if (value > highRaw) {
            return (value - highRaw) / (1 - highRaw) * (1 - highTrans) + highTrans;
        } else {
            return (value - lowRaw) / (highRaw - lowRaw) * (highTrans - lowTrans) + lowTrans;
        }
    }

    /**
     * The space outside the lens keeps its below/above split after zooming: position 0.5, size
     * 0.1 and factor 2 give the zoomed lens [0.4, 0.6].
     */
    private void computeWindowBoundaries() {
        final double lowRaw = focusPosition - focusSize / 2;
        final double zoomedSize = focusSize * zoomFactor;
        final double lowZoomed = lowRaw / (1 - focusSize) * (1 - zoomedSize);

        windowBoundaries[0] = lowRaw;
        windowBoundaries[1] = focusPosition + focusSize / 2;
        windowBoundaries[2] = lowZoomed;
        windowBoundaries[3] = lowZoomed + zoomedSize;
    }

    /**
     * @return the lower and upper lens boundary in zoomed space
     */
    public double[] getLensBoundariesZoomed() {
        return new double[]{windowBoundaries[2], windowBoundaries[3]};
    }

    public double getFocusPositionNormalized() {
        return focusPosition;
    }

    public double getFocusSizeNormalized() {
        return focusSize;
    }

    public boolean isLensActive() {
        return focusSize > 0;
    }

    public void addZoomListener(ZoomListener listener) {
        zoomListeners.add(listener);
    }

    public void removeZoomListener(ZoomListener listener) {
        zoomListeners.remove(listener);
    }

    private void fireZoomChanged(ZoomEvent event) {
        for (ZoomListener zoomListener : zoomListeners) {
            zoomListener.zoomChanged(event);
        }
    }

    @Override
    public String toString() {
        return getClass().getName() + " (position, size, factor): " + focusPosition + ", " + focusSize + ", " + zoomFactor;
    }
}
