/*
 * Converts between world, normalized, viewport and screen coordinates like the simple axis model,
 * but first stretches a chosen sub-range of normalized space, 0 to 1 by default, across the whole
 * viewport before zoom and world inversion. Forward conversions scale into that sub-range, zoom,
 * then invert; viewportToNormalized undoes all three in reverse, so screenToWorld only chains it
 * with the screen and world steps. Setters call every listener synchronously with an event naming
 * this model, and the size, world and sub-range setters fire only on an actual change.
 */
package com.daltevex.soom.lens.coordinate;

import com.daltevex.soom.lens.zoom.ZoomStrategy;

import java.util.ArrayList;
import java.util.List;

public class ViewportCoordinateAxisModel implements CoordinateAxisModel, Cloneable {

    private int screenSize;

    private double viewportMin;
    private double viewportMax;
    /**
     * Kept equal to viewportMax - viewportMin by both sub-range setters and used as the divisor in
     * normalizedToViewport, so an empty sub-range gives infinity or NaN there.
     */
    private double viewportRange;

    private double worldMin; // Minimum value in world coordinates of the x axis
    private double worldMax; // Maximum value in world coordinates of the x axis
    private double worldRange; // worldMax - worldMin

    private ZoomStrategy zoomStrategy = null;

    private boolean invertDeviceCoordinates = false;
    private boolean invertWorldCoordinates = false;

    private List<CoordinateAxisListener> coordinateAxisListeners;

    public ViewportCoordinateAxisModel(int screenSize, double worldMin, double worldMax) {
        this.screenSize = screenSize;
        this.worldMax = worldMax;
        this.worldMin = worldMin;
        this.worldRange = worldMax - worldMin;
        // Defaults of 0 to 1 make the sub-range step an identity, so conversions match the simple
        // model until the sub-range is changed.
        this.viewportMin = 0;
        this.viewportMax = 1;
        this.viewportRange = (viewportMax - viewportMin);
        this.coordinateAxisListeners = new ArrayList<CoordinateAxisListener>();
    }

    public ViewportCoordinateAxisModel(double worldMin, double worldMax) {
        // Screen size starts at 0, so screen conversions need setScreenSize first.
        this(0, worldMin, worldMax);
    }

    @Override
    public void setDeviceCoordinatesInverted(boolean invertDeviceCoordinates) {
        this.invertDeviceCoordinates = invertDeviceCoordinates;
        // Fires even when the value is unchanged, as do the other inversion setter and
        // setZoomStrategy.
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

    public void setViewportMax(double viewportMaxX) {
        if (viewportMax != viewportMaxX) {
            viewportMax = viewportMaxX;
            // Min is read through the protected getter, so a subclass overriding getViewportMin
            // also changes the stored range.
            viewportRange = viewportMaxX - getViewportMin();
            fireRangeChanged(new CoordinateAxisEvent(this, this));
        }
    }

    public void setViewportMin(double viewportMinX) {
        if (getViewportMin() != viewportMinX) {
            viewportMin = viewportMinX;
            viewportRange = viewportMax - viewportMinX;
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
        // viewportToNormalized already undoes the zoom
        final double x_normalized = viewportToNormalized(x_viewport);  // viewport to normalized
        // Example with the default sub-range, no zoom, screen size 101 and world 0 to 200: pixel
        // 25 gives 0.25 and world 50.
        return normalizedToWorld(x_normalized); // normalized to world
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
        return (x - worldMin) / worldRange;
    }

    @Override
    public double normalizedToWorld(double x) {
        return x * worldRange + worldMin;
    }

    @Override
    public double normalizedToViewport(double x_normalized) {
        // Sub-range example: with min 0.25 and max 0.75, normalized 0.5 becomes (0.5 - 0.25) / 0.5
        // = 0.5, 0.25 becomes 0 and 0.75 becomes 1; positions outside the sub-range land outside 0
        // to 1.
        x_normalized = (x_normalized - getViewportMin()) / (getViewportRange());

        final double x_zoomed;
        if (zoomStrategy != null) {
            x_zoomed = zoomStrategy.normalizedToZoomed(x_normalized);
        } else {
            x_zoomed = x_normalized;
        }
        // now we are in zoom space


        final double x_viewport;
        // Inversion follows zoom, matching the reverse order in viewportToNormalized.
        if (invertWorldCoordinates) {
            x_viewport = 1 - x_zoomed;
        } else {
            x_viewport = x_zoomed;
        }
        // now we are in zoom screen space
        return x_viewport;
    }

    /**
     * Returns the range of the viewport.
     */
    protected double getViewportRange() {
        return viewportRange;
    }

    /**
     * Returns the minimum normalized value of the viewport.
     */
    protected double getViewportMin() {
        return viewportMin;
    }

    /**
     * Returns the maximum normalized value of the viewport.
     */
    protected double getViewportMax() {
        return viewportMax;
    }

    @Override
    public double viewportToNormalized(double viewport) {
        // The reverse of normalizedToViewport: undoes the world inversion first, then the zoom,
        // then the sub-range scaling.
        if (invertWorldCoordinates) {
            viewport = 1 - viewport;
        }
        if (zoomStrategy != null) {
            viewport = zoomStrategy.zoomedToNormalized(viewport);
        }
        // Reverse of the sub-range step: with min 0.25 and range 0.5, viewport 1 returns to 0.75.
        return viewport * getViewportRange() + getViewportMin();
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
        // zero.
        return (int) (x_screen * (screenSize-1));
    }

    @Override
    public double screenToViewport(int x) {
        // Example: screen size 101, pixel 20 gives 0.2, or 0.8 with device coordinates inverted.
        final double x_viewport = ((double) x) / (screenSize-1);
        if (invertDeviceCoordinates) {
            return 1 - x_viewport;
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
        // Iterates the live list, so a listener must not add or remove listeners from within
        // rangeChanged, or the loop throws ConcurrentModificationException.
        for (CoordinateAxisListener coordinateAxisListener : coordinateAxisListeners) {
            coordinateAxisListener.rangeChanged(event);
        }
    }

    public ViewportCoordinateAxisModel clone() {
    	try {
    		// Object.clone copies fields shallowly, so the clone shares the zoom strategy with this
    		// model; it gets its own empty listener list.
    		ViewportCoordinateAxisModel copy = (ViewportCoordinateAxisModel)super.clone();
    		// New list, so changes made on the copy notify none of this model's listeners.
    		copy.coordinateAxisListeners = new ArrayList<CoordinateAxisListener>();
    		return copy;
    	} catch (CloneNotSupportedException e) {
    		e.printStackTrace();
    		// Not reached since the class implements Cloneable; the result would be null.
    		return null;
    	}
    }

    public String toString() {
        // Prints size and world bounds only; the sub-range, zoom and inversion flags are left out.
        return "" + screenSize + ", " + worldMin + ", " + worldMax;
    }
}
