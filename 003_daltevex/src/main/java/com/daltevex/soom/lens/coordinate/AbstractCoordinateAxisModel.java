/*
 * Converts positions along one axis between integer screen pixels and double world values in two
 * unit-interval stages. screenToViewport and viewportToScreen handle pixel scaling and device
 * inversion. normalizedToViewport and viewportToNormalized apply the viewport window, the optional
 * ZoomStrategy and world inversion, while worldToNormalized and normalizedToWorld map the world
 * interval onto 0..1. Subclasses supply the screen size and the world and viewport bounds; this
 * class holds the zoom strategy and both inversion flags, and every setter here notifies the
 * registered listeners.
 */
package com.daltevex.soom.lens.coordinate;

import com.daltevex.soom.lens.zoom.ZoomStrategy;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractCoordinateAxisModel implements CoordinateAxisModel {

    /**
     * Null means no zoom, so both viewport conversions pass values through unchanged.
     */
    private ZoomStrategy zoomStrategy = null;
    private boolean invertDeviceCoordinates = false;
    private boolean invertWorldCoordinates = false;
    /**
     * Copy-on-write, so fireRangeChanged loops over a snapshot and a weak wrapper can remove
     * itself mid-loop without a ConcurrentModificationException.
     */
    private final List<CoordinateAxisListener> coordinateAxisListeners = new CopyOnWriteArrayList<CoordinateAxisListener>();

    protected AbstractCoordinateAxisModel() {
    }

    /**
     * Values are stored as given and no event is fired during construction.
     */
    public AbstractCoordinateAxisModel(ZoomStrategy zoomStrategy, boolean invertDeviceCoordinates, boolean invertWorldCoordinates) {
        this();
        this.zoomStrategy = zoomStrategy;
        this.invertDeviceCoordinates = invertDeviceCoordinates;
        this.invertWorldCoordinates = invertWorldCoordinates;

    }

    /**
     * Fires a Screen event on every call, even when the flag keeps its value.
     */
    public void setDeviceCoordinatesInverted(boolean invertDeviceCoordinates) {
        this.invertDeviceCoordinates = invertDeviceCoordinates;
        fireRangeChanged(new CoordinateAxisEvent(this, this, CoordinateAxisEvent.Type.Screen));
    }

    public void setWorldCoordinatesInverted(boolean invertWorldCoordinates) {
        this.invertWorldCoordinates = invertWorldCoordinates;
        fireRangeChanged(new CoordinateAxisEvent(this, this, CoordinateAxisEvent.Type.World));
    }


    public boolean getDeviceCoordinatesInverted() {
        return invertDeviceCoordinates;
    }


    public boolean getWorldCoordinatesInverted() {
        return invertWorldCoordinates;
    }


    /**
     * Passing null turns zoom off; a Zoom event is fired either way.
     */
    public void setZoomStrategy(ZoomStrategy zoomStrategy) {
        this.zoomStrategy = zoomStrategy;
        fireRangeChanged(new CoordinateAxisEvent(this, this, CoordinateAxisEvent.Type.Zoom));
    }

    public ZoomStrategy getZoomStrategy() {
        return zoomStrategy;
    }

    /*
     * Assuming worldMax is the maximum, and worldMin smaller, and viewportMax is maximum, and viewportMin is smaller
     */
    public abstract int getScreenSize();

    public abstract double getWorldMin();

    public abstract double getWorldMax();

    public abstract double getWorldRange();


    public double screenToWorld(int x) {
        // viewportToNormalized already undoes the zoom
        return normalizedToWorld(viewportToNormalized(screenToViewport(x)));
    }

    /**
     * The cast in viewportToScreen truncates, so a value landing at 33.7 becomes pixel 33.
     */
    public int worldToScreen(double x) {
        return normalizedToScreen(worldToNormalized(x));
    }

    public int normalizedToScreen(double x_normalized) {
        double x_viewport = normalizedToViewport(x_normalized);
        return viewportToScreen(x_viewport);
    }

    public double worldToNormalized(double x) {
        // Example: world 10..20 maps 12.5 to 0.25; a zero range makes this infinity or NaN.
        return (x - getWorldMin()) / getWorldRange();
    }

    public double normalizedToWorld(double x) {
        return x * getWorldRange() + getWorldMin();
    }


    /**
     * Example: viewport min 0.25 and range 0.5 with no zoom turn normalized 0.75 into (0.75 -
     * 0.25) / 0.5 = 1.0, or 0.0 with world inversion; values outside the viewport are not clamped.
     */
    public double normalizedToViewport(double x_normalized) {
        x_normalized = (x_normalized - getViewportMin()) / getViewportRange();

        double x_zoomed;

        if (zoomStrategy != null) {
            x_zoomed = zoomStrategy.normalizedToZoomed(x_normalized);
        } else {
            x_zoomed = x_normalized;
        }

        // Flipping after zooming here and before unzooming in viewportToNormalized keeps the two
        // methods exact inverses.
        if (invertWorldCoordinates) {
            x_zoomed = 1. - x_zoomed;
        }

        return x_zoomed;
    }

    public abstract double getViewportRange();

    public abstract double getViewportMin();

    public abstract double getViewportMax();


    public double viewportToNormalized(double viewport) {
        if (invertWorldCoordinates) {
            viewport = 1. - viewport;
        }

        if (zoomStrategy != null) {
            viewport = zoomStrategy.zoomedToNormalized(viewport);
        }

        return viewport * getViewportRange() + getViewportMin();
    }

    public int viewportToScreen(double x_viewport) {
        if (invertDeviceCoordinates) {
            x_viewport = 1. - x_viewport;
        }

        // Scaling by screenSize - 1 puts 0 on the first pixel and 1 on the last; size 101 maps 0.5
        // to 50.
        return (int) (x_viewport * (getScreenSize() - 1));
    }

    public double screenToViewport(int x_screen) {
        // A screen size of 1 makes the divisor zero, and pixels past either edge give values
        // outside 0..1.
        double x_viewport = ((double) x_screen) / (getScreenSize() - 1);
        if (invertDeviceCoordinates) {
            x_viewport = 1. - x_viewport;
        }
        return x_viewport;
    }


    public String toString() {
        return getClass().getName() + "[screenSize=" + getScreenSize() + ",worldMin=" + getWorldMin() + ",worldMax=" + getWorldMax() + "]";
    }

    public void addCoordinateListener(CoordinateAxisListener listener) {
        coordinateAxisListeners.add(listener);
    }

    public void addWeakCoordinateListener(CoordinateAxisListener listener) {
        coordinateAxisListeners.add(new WeakCoordinateAxisListener(listener));
    }

    public void removeCoordinateListener(CoordinateAxisListener listener) {
        coordinateAxisListeners.remove(listener);
    }

    /**
     * Listeners run synchronously on the caller's thread, in registration order.
     */
    protected void fireRangeChanged(CoordinateAxisEvent event) {
        for (CoordinateAxisListener coordinateAxisListener : coordinateAxisListeners) {
            coordinateAxisListener.rangeChanged(event);
        }
    }


    // Helper class

    private class WeakCoordinateAxisListener implements CoordinateAxisListener {
        /**
         * Held weakly, so registration alone does not keep the listener reachable.
         */
        private final WeakReference<CoordinateAxisListener> l_ref;

        public WeakCoordinateAxisListener(CoordinateAxisListener listener) {
            l_ref = new WeakReference<CoordinateAxisListener>(listener);
        }

        public void rangeChanged(CoordinateAxisEvent event) {
            final CoordinateAxisListener l = l_ref.get();
            if (l != null) {
                l.rangeChanged(event);
            } else {
                // Once the target has been collected, the wrapper drops itself on the next event;
                // it matches by identity because it keeps Object's equals.
                removeCoordinateListener(this);
            }
        }
    }

}
