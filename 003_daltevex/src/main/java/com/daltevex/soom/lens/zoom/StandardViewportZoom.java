package com.daltevex.soom.lens.zoom;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shows the normalized sub-range [min, max] across the whole axis: with [0.2, 0.6], 0.4 is drawn
 * in the middle and values outside the sub-range fall outside 0..1.
 */
public class StandardViewportZoom implements ZoomStrategy {

    private double minValue = 0;
    private double maxValue = 1;

    private final List<ZoomListener> zoomListeners = new CopyOnWriteArrayList<ZoomListener>();

    /**
     * Fires one event with the given source.
     */
    public void setMinMaxValues(Object source, double min, double max) {
        minValue = min;
        maxValue = max;
        fireZoomChanged(new ZoomEvent(source, this));
    }

    public double normalizedToZoomed(double x) {
        return (x - minValue) / (maxValue - minValue);
    }

    public double zoomedToNormalized(double x) {
        return x * (maxValue - minValue) + minValue;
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
        return getClass().getName() + " (min, max): " + minValue + ", " + maxValue;
    }
}
