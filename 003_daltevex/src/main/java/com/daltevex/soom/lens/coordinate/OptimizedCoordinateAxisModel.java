/*
 * Stores one axis's screen size and world bounds in fields, with the viewport fixed at 0..1, and
 * converts positions between integer pixels and double world values. screenToWorld and
 * worldToScreen run the whole chain inline in one pass, while the separate stage methods perform
 * the same steps one at a time. worldRange is cached, and each world setter recomputes it from the
 * current bounds. The size and world setters notify listeners only when a value changes, but the
 * inversion and zoom setters always notify. copy builds a separate model that starts with no
 * listeners.
 */
package com.daltevex.soom.lens.coordinate;

import com.daltevex.soom.lens.zoom.ZoomStrategy;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OptimizedCoordinateAxisModel implements CoordinateAxisModel {

    /**
     * A copy made by copy() holds this same reference.
     */
    private ZoomStrategy zoomStrategy = null;
    private boolean invertDeviceCoordinates = false;
    private boolean invertWorldCoordinates = false;
    /**
     * The two-argument constructor leaves this at 0, making the pixel scale screenSize - 1 equal
     * -1 until setScreenSize is called.
     */
    private int screenSize;
    private double worldMin;
    private double worldMax;
    /**
     * Cached worldMax - worldMin, used as divisor and scale; the world setters recompute it, while
     * the private constructor stores the value it is given.
     */
    private double worldRange;
    private final List<CoordinateAxisListener> coordinateAxisListeners = new CopyOnWriteArrayList<CoordinateAxisListener>();

    /**
     * Leaves the defaults: no zoom, no inversion, size 0 and world 0..0.
     */
    private OptimizedCoordinateAxisModel() {
    }

    /**
     * Called only by copy, which passes its cached range instead of recomputing it.
     */
    private OptimizedCoordinateAxisModel(int screenSize, double worldMin, double worldMax, double worldRange, ZoomStrategy zoomStrategy, boolean invertDeviceCoordinates, boolean invertWorldCoordinates) {
        this();

        this.screenSize = screenSize;
        this.worldMin = worldMin;
        this.worldMax = worldMax;
        this.worldRange = worldRange;
        this.zoomStrategy = zoomStrategy;
        this.invertDeviceCoordinates = invertDeviceCoordinates;
        this.invertWorldCoordinates = invertWorldCoordinates;
    }

    public OptimizedCoordinateAxisModel(int screenSize, double worldMin, double worldMax) {
        this();

        this.screenSize = screenSize;
        this.worldMax = worldMax;
        this.worldMin = worldMin;
        this.worldRange = worldMax - worldMin;
    }

    /**
     * Example: world 0..100 here makes worldToScreen(50) compute 0.5 * -1 = -0.5, which truncates
     * to pixel 0.
     */
    public OptimizedCoordinateAxisModel(double worldMin, double worldMax) {
        this(0, worldMin, worldMax);
    }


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


    public void setZoomStrategy(ZoomStrategy zoomStrategy) {
        this.zoomStrategy = zoomStrategy;
        fireRangeChanged(new CoordinateAxisEvent(this, this, CoordinateAxisEvent.Type.Zoom));
    }

    public ZoomStrategy getZoomStrategy() {
        return zoomStrategy;
    }


    public int getScreenSize() {
        return screenSize;
    }

    public double getWorldMin() {
        return worldMin;
    }

    public double getWorldMax() {
        return worldMax;
    }

    public double getWorldRange() {
        return worldRange;
    }


    public void setScreenSize(int size) {
        // Fires a Screen event only when the size actually differs.
        if (screenSize != size) {
            screenSize = size;
            fireRangeChanged(new CoordinateAxisEvent(this, this, CoordinateAxisEvent.Type.Screen));
        }
    }

    public void setWorld(double worldMinX, double worldMaxX) {
        // Sets both bounds with a single World event, where separate setWorldMin and setWorldMax
        // calls would fire two and pass through an intermediate range; since NaN never equals
        // itself, a NaN bound always counts as changed.
        if (worldMax != worldMaxX || worldMin != worldMinX) {
            worldMin = worldMinX;
            worldMax = worldMaxX;
            worldRange = worldMax - worldMin;
            fireRangeChanged(new CoordinateAxisEvent(this, this, CoordinateAxisEvent.Type.World));
        }
    }

    public void setWorldMax(double worldMaxX) {
        if (worldMax != worldMaxX) {
            worldMax = worldMaxX;
            // Uses the current minimum, so world 10..20 followed by setWorldMax(30) gives range
            // 20.
            worldRange = worldMax - worldMin;
            fireRangeChanged(new CoordinateAxisEvent(this, this, CoordinateAxisEvent.Type.World));
        }
    }

    public void setWorldMin(double worldMinX) {
        if (worldMin != worldMinX) {
            worldMin = worldMinX;
            // Uses the current maximum, so world 10..20 followed by setWorldMin(0) gives range 20.
            worldRange = worldMax - worldMin;
            fireRangeChanged(new CoordinateAxisEvent(this, this, CoordinateAxisEvent.Type.World));
        }
    }

    public final double screenToWorld(int x) {
        // Same steps as normalizedToViewport and viewportToScreen combined, in reverse: device
        // inversion, world inversion, unzoom, then scaling. Example with size 101 and world
        // 10..20: pixel 50 → 0.5 → 15.
        double xConverted = ((double) x) / (screenSize - 1);

        if (invertDeviceCoordinates) {
            xConverted = 1. - xConverted;
        }

        // Applied after device inversion; with both flags set the two flips cancel out.
        if (invertWorldCoordinates) {
            xConverted = 1. - xConverted;
        }

        if (zoomStrategy != null) {
            xConverted = zoomStrategy.zoomedToNormalized(xConverted);
        }

        xConverted = xConverted * worldRange + worldMin;
        return xConverted;
    }

    /**
     * Runs screenToWorld's steps in reverse order: normalize, zoom, world inversion, device
     * inversion, then pixel scaling.
     */
    public final int worldToScreen(double x) {
        double xConverted = (x - worldMin) / worldRange;

        if (zoomStrategy != null) {
            xConverted = zoomStrategy.normalizedToZoomed(xConverted);
        }

        // Example: world 10..20 and size 101 with no zoom turn 12.5 into 0.25; world inversion
        // makes it 0.75 and so pixel 75.
        if (invertWorldCoordinates) {
            xConverted = 1. - xConverted;
        }

        if (invertDeviceCoordinates) {
            xConverted = 1. - xConverted;
        }

        // The cast truncates toward zero, so results such as -0.5 just past the first edge still
        // give pixel 0.
        return (int) (xConverted * (screenSize - 1));
    }

    public final double worldToNormalized(double x) {
        return (x - worldMin) / worldRange;
    }

    public final double normalizedToWorld(double x) {
        return x * worldRange + worldMin;
    }

    public final int normalizedToScreen(double xNormalized) {
        double xViewport = normalizedToViewport(xNormalized);
        return viewportToScreen(xViewport);
    }

    public void setViewport(double min, double max) {
        // The viewport stays fixed at 0..1, so every viewport setter throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    public void setViewportMax(double viewportMaxX) {
        throw new UnsupportedOperationException();
    }

    public void setViewportMin(double viewportMinX) {
        throw new UnsupportedOperationException();
    }

    /**
     * Range 1 and min 0 make the first step of normalizedToViewport an identity, so the stage
     * methods agree with the one-pass conversions.
     */
    public double getViewportRange() {
        return 1.0;
    }

    public double getViewportMin() {
        return 0;
    }

    public double getViewportMax() {
        return 1;
    }


    public double normalizedToViewport(double x_normalized) {
        // Leaves the value unchanged here, since min is 0 and range is 1; only zoom and world
        // inversion take effect.
        x_normalized = (x_normalized - getViewportMin()) / getViewportRange();

        double x_zoomed;

        if (zoomStrategy != null) {
            x_zoomed = zoomStrategy.normalizedToZoomed(x_normalized);
        } else {
            x_zoomed = x_normalized;
        }

        if (invertWorldCoordinates) {
            x_zoomed = 1. - x_zoomed;
        }

        return x_zoomed;
    }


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

        return (int) (x_viewport * (getScreenSize() - 1));
    }

    public double screenToViewport(int x_screen) {
        // A screen size of 1 makes the divisor zero, and size 0 makes it -1.
        double x_viewport = ((double) x_screen) / (getScreenSize() - 1);
        if (invertDeviceCoordinates) {
            x_viewport = 1. - x_viewport;
        }
        return x_viewport;
    }

    public void addCoordinateListener(CoordinateAxisListener listener) {
        coordinateAxisListeners.add(listener);
    }

    public void addWeakCoordinateListener(CoordinateAxisListener listener) {
        // The list holds the wrapper, not the listener itself.
        coordinateAxisListeners.add(new WeakCoordinateAxisListener(listener));
    }

    public void removeCoordinateListener(CoordinateAxisListener listener) {
        coordinateAxisListeners.remove(listener);
    }

    /**
     * Package-private; listeners run synchronously on the caller's thread over a snapshot of the
     * list.
     */
    void fireRangeChanged(CoordinateAxisEvent event) {
        for (CoordinateAxisListener coordinateAxisListener : coordinateAxisListeners) {
            coordinateAxisListener.rangeChanged(event);
        }
    }


    private class WeakCoordinateAxisListener implements CoordinateAxisListener {
        private final WeakReference<CoordinateAxisListener> l_ref;

        public WeakCoordinateAxisListener(CoordinateAxisListener listener) {
            l_ref = new WeakReference<CoordinateAxisListener>(listener);
        }

        public void rangeChanged(CoordinateAxisEvent event) {
            final CoordinateAxisListener l = l_ref.get();
            if (l != null) {
                l.rangeChanged(event);
            } else {
                // Removes the wrapper itself, found by identity because it keeps Object's equals,
                // once its target has been collected.
                removeCoordinateListener(this);
            }
        }
    }

    public OptimizedCoordinateAxisModel copy() {
        // The new model gets its own empty listener list and shares the zoom strategy object, so
        // later setter calls change only the model they are made on.
        return new OptimizedCoordinateAxisModel(screenSize, worldMin, worldMax, worldRange, getZoomStrategy(), getDeviceCoordinatesInverted(), getWorldCoordinatesInverted());
    }

    public String toString() {
        // Leaves out the zoom strategy and both inversion flags.
        return getClass().getName() + " [screenSize=" + getScreenSize() + ", worldMin=" + getWorldMin() + ", worldMax=" + getWorldMax() + "]";
    }

}
