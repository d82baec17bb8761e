package com.daltevex.soom.lens.zoom;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A fisheye lens on one normalized axis: linear with slope zoomFactor inside the lens, power
 * curves outside it that meet the lens and keep 0 on 0 and 1 on 1. With a lens size of 0 both
 * transforms return their input.
 */
public class CartesianFisheyeZoom implements ZoomStrategy {

    private double focusPosition = .5;
    private double focusSize = 0;
    private double zoomFactor = 1;

    private final List<ZoomListener> zoomListeners = new CopyOnWriteArrayList<ZoomListener>();

    /**
     * Clamps against the lens size stored at call time: size 0.25 and factor 6 give 1.5, so the
     * factor becomes 4.
     */
    public void setZoomFactor(double zoomFactor) {
        if (focusSize * zoomFactor > 1.0) {
            this.zoomFactor = 1.0 / focusSize;
        } else {
            this.zoomFactor = zoomFactor;
        }
        fireZoomChanged(new ZoomEvent(this, this));
    }

    /**
     * Sets the lens centre and size; the lens [position - size/2, position + size/2] is kept
     * inside [0, 1]: size 0.2 moves position 0.05 to 0.1.
     */
    public void setLensNormalized(double position, double size) {
        setLens(position, size);
        fireZoomChanged(new ZoomEvent(this, this));
    }

    /**
     * Takes a window [z1, z2] in zoomed space and derives the lens that produces it with the
     * current zoom factor. One event with the given source is fired.
     */
    public void setZoomWindow(Object source, double z1, double z2) {
        final double size = (z2 - z1) / zoomFactor;
        setLens(z1 * (1 - size) / (1 - size * zoomFactor) + size / 2, size);
        fireZoomChanged(new ZoomEvent(source, this));
    }

    private void setLens(double position, double size) {
        focusSize = size;
        if (position - size / 2.0 < 0.0) {
            focusPosition = size / 2.0;
        } else if (position + size / 2.0 > 1.0) {
            focusPosition = 1.0 - size / 2.0;
        } else {
            focusPosition = position;
        }
    }

    public double normalizedToZoomed(double x) {
        if (focusSize <= 0.0) return x;
        final double[] b = getWindowBoundaries();
        return focalTransformation(x, zoomFactor, b[0], b[1], b[2], b[3]);
    }

    public double zoomedToNormalized(double x) {
        if (focusSize <= 0.0) return x;
        final double[] b = getWindowBoundaries();
        // raw and zoomed boundaries swap roles, and the exponent becomes 1/zoomFactor
        return focalTransformation(x, 1.0 / zoomFactor, b[2], b[3], b[0], b[1]);
    }

    /**
     * Below the lens a power curve maps [0, lowRaw] onto [0, lowTrans]: lowRaw 0.4, lowTrans 0.3
     * and exponent 2 map 0.2 to 0.075. Above it the mirrored curve maps [highRaw, 1] onto
     * [highTrans, 1].
     */
    private static double focalTransformation(double value, double exponent, double lowRaw, double highRaw, double lowTrans, double highTrans) {
        if (value < lowRaw) {
            return Math.pow(value / lowRaw, exponent) * lowTrans;
        } else if (value > highRaw) {
            return (1.0 - Math.pow(1.0 - (value - highRaw) / (1.0 - highRaw), exponent)) * (1.0 - highTrans) + highTrans;
        } else {
            return (value - lowRaw) / (highRaw - lowRaw) * (highTrans - lowTrans) + lowTrans;
        }
    }

    /**
     * @return [rawLow, rawHigh, zoomedLow, zoomedHigh] of the lens
     */
    private double[] getWindowBoundaries() {
        final double lowRaw = focusPosition - focusSize / 2.0;
        final double zoomedSize = focusSize * zoomFactor;
        final double lowZoomed = lowRaw / (1.0 - focusSize) * (1.0 - zoomedSize);
        return new double[]{lowRaw, focusPosition + focusSize / 2.0, lowZoomed, lowZoomed + zoomedSize};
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

    public String toString() {
        return getClass().getName() + " (position, size, factor): " + focusPosition + ", " + focusSize + ", " + zoomFactor;
    }
}
