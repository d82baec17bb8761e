/*
 * Converts between world, normalized, viewport and screen coordinates for one axis with a linear
 * world scale, an optional zoom strategy applied in normalized space, and optional inversions of
 * world and device direction. Setters store a value and call every registered listener
 * synchronously with an event naming this model; the size and world setters do so only when the
 * value differs. Screen conversions depend on the screen size, which the two-argument constructor
 * leaves at 0 until setScreenSize is called.
 */
package com.daltevex.soom.lens.coordinate;

import com.daltevex.soom.lens.zoom.ZoomStrategy;

import java.util.ArrayList;
import java.util.List;

public class SimpleCoordinateAxisModel implements CoordinateAxisModel, Cloneable {

    private int screenSize;

    private double worldMin; // Minimum value in world coordinates of the x axis
    private double worldMax; // Maximum value in world coordinates of the x axis
    /**
     * Cached difference, recomputed by both world setters; when min equals max, worldToNormalized
     * divides by zero and yields infinity or NaN.
     */
    private double worldRange; // worldMax - worldMin

    private ZoomStrategy zoomStrategy = null;

    private boolean invertDeviceCoordinates = false;
    private boolean invertWorldCoordinates = false;

    /**
     * Listeners are called in the order added; the same one can be added twice, and remove drops
     * only its first entry.
     */
    private List<CoordinateAxisListener> coordinateAxisListeners;

    public SimpleCoordinateAxisModel(int screenSize, double worldMin, double worldMax) {
        this.screenSize = screenSize;
        this.worldMax = worldMax;
        this.worldMin = worldMin;
        this.worldRange = worldMax - worldMin;
        this.coordinateAxisListeners = new ArrayList<CoordinateAxisListener>();
    }

    public SimpleCoordinateAxisModel(double worldMin, double worldMax) {
        this(0, worldMin, worldMax);
    }

    @Override
    public void setDeviceCoordinatesInverted(boolean invertDeviceCoordinates) {
        // Fires even when the value does not change, as do the other inversion setter and
        // setZoomStrategy.
        this.invertDeviceCoordinates = invertDeviceCoordinates;
        fireRangeChanged(new CoordinateAxisEvent(this, this));
    }

    @Override
    public void setWorldCoordinatesInverted(boolean invertWorldCoordinates) {
        this.invertWorldCoordinates = invertWorldCoordinates;
        fireRangeChanged(new CoordinateAxisEvent(this, this));
    }

    @Override
    public boolean getDeviceCoordinatesInverted() {
        return invertDeviceCoordinates;
    }

    @Override
    public boolean getWorldCoordinatesInverted() {
        return invertWorldCoordinates;
    }

    @Override
    public void setZoomStrategy(ZoomStrategy zoomStrategy) {
        this.zoomStrategy = zoomStrategy;
        fireRangeChanged(new CoordinateAxisEvent(this, this));
    }

    @Override
    public ZoomStrategy getZoomStrategy() {
        return zoomStrategy;
    }

    @Override
    public int getScreenSize() {
        return screenSize;
    }

    @Override
    public void setScreenSize(int size) {
        if (screenSize != size) {
            screenSize = size;
            fireRangeChanged(new CoordinateAxisEvent(this, this));
        }
    }

    @Override
    public void setWorldMax(double worldMaxX) {
        if (worldMax != worldMaxX) {
            worldMax = worldMaxX;
            // The range uses the current min, so setting min and max in either order ends with a
            // consistent range.
            worldRange = worldMaxX - worldMin;
            fireRangeChanged(new CoordinateAxisEvent(this, this));
        }
    }

    @Override
    public void setWorldMin(double worldMinX) {
        if (worldMin != worldMinX) {
            worldMin = worldMinX;
            worldRange = worldMax - worldMinX;
            fireRangeChanged(new CoordinateAxisEvent(this, this));
        }
    }

    @Override
    public double getWorldMin() {
        return worldMin;
    }

    @Override
    public double getWorldMax() {
        return worldMax;
    }

    @Override
    public double screenToWorld(int x) {
        final double x_viewport = screenToViewport(x);  // screen to viewport
        final double x_normalized = viewportToNormalized(x_viewport);  // viewport to normalized
        // now we are in normalized space
        final double x_zoomed;
        // viewportToNormalized only undoes the world inversion, so the zoom is undone here; with
        // no strategy the value passes through. Example without zoom: screen size 101 and world 0
        // to 200, pixel 25 gives 0.25 and world 50; with world inversion it gives 0.75 and world
        // 150.
        if (zoomStrategy != null) {
            x_zoomed = zoomStrategy.zoomedToNormalized(x_normalized);  // normalized to zoom screen
        } else {
            x_zoomed = x_normalized;
        }
        // now we are in zoomed space
        final double x_world = normalizedToWorld(x_zoomed); // zoomed to world
        // now we are in world space
        return x_world;
    }


    @Override
    public int worldToScreen(double x) {
        final double x_normalized = worldToNormalized(x);
        return normalizedToScreen(x_normalized);
    }


    @Override
    public int normalizedToScreen(double x_normalized) {
        // now we are in normalized space
        final double x_viewport = normalizedToViewport(x_normalized); // normalized to viewport
        // now we are in viewport space
        final int x_screen = viewportToScreen(x_viewport);  // viewport to screen
        // now we are in screen space
        return x_screen;
    }

    @Override
    public double worldToNormalized(double x) {
        // Example: world 100 to 300, value 150 maps to (150 - 100) / 200 = 0.25; values outside
        // the bounds fall outside 0 to 1.
        return (x - worldMin) / worldRange;
    }

    @Override
    public double normalizedToWorld(double x) {
        return x * worldRange + worldMin;
    }

    @Override
    public double normalizedToViewport(double x_normalized) {
        final double x_zoomed;
        if (zoomStrategy != null) {
            x_zoomed = zoomStrategy.normalizedToZoomed(x_normalized);
        } else {
            x_zoomed = x_normalized;
        }
        // now we are in zoom space

        final double x_viewport;
        // Zoom is applied before the world inversion; screenToWorld undoes them in the opposite
        // order.
        if (invertWorldCoordinates) {
            x_viewport = 1 - x_zoomed;
        } else {
            x_viewport = x_zoomed;
        }
        // now we are in zoom screen space
        return x_viewport;
    }

    @Override
    public double viewportToNormalized(double x_viewport) {
        final double x_normalized;
        if (invertWorldCoordinates) {
            x_normalized = 1 - x_viewport;
        } else {
            x_normalized = x_viewport;
        }
        // now we are in normalized screen space
        return x_normalized;
    }

    @Override
    public int viewportToScreen(double x) {
        final double x_screen;
        if (invertDeviceCoordinates) {
            x_screen = 1 - x;
        } else {
            x_screen = x;
        }
        // Scaling by screenSize - 1 puts 1.0 on the last pixel; the int cast truncates toward
        // zero, so 0.4999 on 101 pixels gives 49.
        return (int) (x_screen * (screenSize-1));
    }

    @Override
    public double screenToViewport(int x) {
        // Example: screen size 101, pixel 50 gives 0.5 either way, and pixel 0 gives 1 when device
        // coordinates are inverted.
        final double x_screen = ((double) x) / (screenSize-1);
        final double x_viewport;
        if (invertDeviceCoordinates) {
            x_viewport =  1 - x_screen;
        } else {
            x_viewport = x_screen;
        }

        return x_viewport;
    }

    @Override
    public void addCoordinateListener(CoordinateAxisListener listener) {
        this.coordinateAxisListeners.add(listener);
    }

    @Override
    public void removeCoordinateListener(CoordinateAxisListener listener) {
        this.coordinateAxisListeners.remove(listener);
    }

    private void fireRangeChanged(CoordinateAxisEvent event) {
        // Iterates the live list, so a listener must not add or remove listeners from inside
        // rangeChanged, or the loop throws ConcurrentModificationException.
        for (CoordinateAxisListener coordinateAxisListener : coordinateAxisListeners) {
            coordinateAxisListener.rangeChanged(event);
        }
    }

    @Override
    public SimpleCoordinateAxisModel clone() {
    	try {
    		// Object.clone copies fields shallowly, so the clone shares the zoom strategy with this
    		// model. The clone starts with its own empty listener list.
    		final SimpleCoordinateAxisModel copy = (SimpleCoordinateAxisModel)super.clone();
    		// A new list, so listeners of this model hear nothing from changes made on the copy.
    		copy.coordinateAxisListeners = new ArrayList<CoordinateAxisListener>();
    		return copy;
    	} catch (CloneNotSupportedException e) {
    		// Not reached because the class implements Cloneable; callers would get null.
    		e.printStackTrace();
    		return null;
    	}
    }

    public String toString() {
        // Only size and world bounds are printed, not zoom or inversion flags.
        return "" + screenSize + ", " + worldMin + ", " + worldMax;
    }
}
