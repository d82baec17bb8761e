/*
 * Converts each axis between integer screen pixels, world values and a normalized [0,1] fraction.
 * Screen–world conversions pass through that fraction, where an optional ZoomStrategy distorts it
 * and y can be flipped. Each setter recomputes the cached world range or last-pixel index for its
 * axis and then notifies registered CoordinateListeners for that axis. The zoom strategy and the
 * inversion flag are read on every conversion.
 */
package com.daltevex.drawing.coordinate;

import com.daltevex.drawing.zoom.ZoomStrategy;

import java.util.Vector;

public class SimpleCoordinateSystemModel implements CoordinateSystemModel {

    public SimpleCoordinateSystemModel(int screenWidth, int screenHeight, double worldMinX, double worldMaxX, double worldMinY, double worldMaxY) {
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        this.worldMaxX = worldMaxX;
        this.worldMaxY = worldMaxY;
        this.worldMinX = worldMinX;
        this.worldMinY = worldMinY;

        // Ranges are cached for the conversions, and each world-bound setter recomputes them. A
        // range of zero makes world-to-screen and world-to-normalized divide by zero, giving
        // Infinity or NaN.
        worldRangeX = worldMaxX - worldMinX;
        worldRangeY = worldMaxY - worldMinY;

        // The last pixel index maps to fraction 1, so a width of 101 gives 100. It is kept as a
        // double so that x / maxScreenWidth is floating-point division.
        maxScreenWidth = screenWidth - 1;
        maxScreenHeight = screenHeight - 1;

        coordinateListeners = new Vector<CoordinateListener>();
    }

    public void setInvertScreenY(boolean invertScreenY) {
        this.invertScreenY = invertScreenY;
        // Inversion affects only the y mapping, so only y listeners are told.
        fireYRangeChanged(new CoordinateEvent(this, this));
    }

    public void setZoomStrategy(ZoomStrategy zoomStrategy) {
        this.zoomStrategy = zoomStrategy;
        // A zoom strategy can reshape both axes, hence two events.
        fireXRangeChanged(new CoordinateEvent(this, this));
        fireYRangeChanged(new CoordinateEvent(this, this));
    }

    public ZoomStrategy getZoomStrategy() {
        return zoomStrategy;
    }

    // *************************************************************************************************************************************
    // CoordinateSystemModel
    // *************************************************************************************************************************************

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenWidth(int screenWidth) {
        // Fires even when the value is unchanged; there is no equality check here, unlike
        // setWorldY.
        this.screenWidth = screenWidth;
        maxScreenWidth = screenWidth - 1;

        fireXRangeChanged(new CoordinateEvent(this, this));
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
        maxScreenHeight = screenHeight - 1;

        fireYRangeChanged(new CoordinateEvent(this, this));
    }

    public void setWorldMaxX(double worldMaxX) {
        this.worldMaxX = worldMaxX;
        worldRangeX = worldMaxX - worldMinX;

        fireXRangeChanged(new CoordinateEvent(this, this));
    }

    public void setWorldMaxY(double worldMaxY) {
        this.worldMaxY = worldMaxY;
        worldRangeY = worldMaxY - worldMinY;

        fireYRangeChanged(new CoordinateEvent(this, this));
    }

    public void setWorldMinX(double worldMinX) {
        this.worldMinX = worldMinX;
        worldRangeX = this.worldMaxX - worldMinX;

        fireXRangeChanged(new CoordinateEvent(this, this));
    }

    public void setWorldMinY(double worldMinY) {
        this.worldMinY = worldMinY;
        worldRangeY = worldMaxY - worldMinY;

        fireYRangeChanged(new CoordinateEvent(this, this));
    }

    public void setWorldY(double worldMinY, double worldMaxY) {
        // Both bounds change before a single event fires, so listeners see no half-updated range
        // from this call; nothing fires when both already match.
        if (this.worldMinY != worldMinY || this.worldMaxY != worldMaxY) {
            this.worldMinY = worldMinY;
            this.worldMaxY = worldMaxY;
            worldRangeY = worldMaxY - worldMinY;

            fireYRangeChanged(new CoordinateEvent(this, this));
        }
    }

    public double getWorldMinX() {
        return worldMinX;
    }

    public double getWorldMaxX() {
        return worldMaxX;
    }

    public double getWorldMinY() {
        return worldMinY;
    }

    public double getWorldMaxY() {
        return worldMaxY;
    }

    public double xScreenToWorld(int x) {

        // Example: width 101 and x 25 give 0.25; with world x from 10 to 30 the result is 0.25 *
        // 20 + 10 = 15.
        double x_world = x / maxScreenWidth;

        // apply zoom transformation
        if (zoomStrategy != null) {
            // The strategy maps the zoomed screen fraction back to an undistorted world fraction
            // before scaling.
            x_world = zoomStrategy.zoomedXToWorldX(x_world);
        }

        return x_world * worldRangeX + worldMinX;
    }

    public double yScreenToWorld(int y) {

        double y_world;

        if (invertScreenY) {
            // Pixel 0 becomes fraction 1, the world maximum: with height 201, y 0 gives 200 / 200
            // = 1, and y 200 gives worldMinY.
            y_world = (maxScreenHeight - y) / maxScreenHeight;
        } else {
            y_world = y / maxScreenHeight;
        }

        // apply zoom transformation
        if (zoomStrategy != null) {
            y_world = zoomStrategy.zoomedYToWorldY(y_world);
        }

        return y_world * worldRangeY + worldMinY;
    }

    public int xWorldToScreen(double x) {

        // Values outside the world bounds give fractions outside [0,1], so the pixel may be
        // negative or past the last index; nothing clamps it.
        double x_zoomed = (x - worldMinX) / worldRangeX;

        // apply zoom transformation
        if (zoomStrategy != null) {
            x_zoomed = zoomStrategy.worldXToZoomedX(x_zoomed);
        }

        // Rounds to the nearest pixel: world 15 on 10..30 with width 101 gives 0.25 * 100 = 25.
        int xt = (int) Math.round(x_zoomed * maxScreenWidth);

        return xt;
    }

    public int yWorldToScreen(double y) {

        double y_zoomed = (y - worldMinY) / worldRangeY;

        // apply zoom transformation
        if (zoomStrategy != null) {
            y_zoomed = zoomStrategy.worldYToZoomedY(y_zoomed);
        }

        // Zoom first, then flip: this is the reverse order of yScreenToWorld, so the two stay
        // inverse of each other.
        if (invertScreenY) {
            y_zoomed = 1 - y_zoomed;
        }

        int yt = (int) Math.round(y_zoomed * maxScreenHeight);

        return yt;
    }

    /**
     * The normalized conversions bypass both the zoom strategy and the y inversion.
     */
    public double xWorldToNormalized(double x) {
        return (x - worldMinX) / worldRangeX;
    }

    public double yWorldToNormalized(double y) {
        return (y - worldMinY) / worldRangeY;
    }

    public double xNormalizedToWorld(double x) {
        return x * worldRangeX + worldMinX;
    }

    public double yNormalizedToWorld(double y) {
        return y * worldRangeY + worldMinY;
    }

    public int xNormalizedToScreen(double x) {
        // The cast truncates toward zero rather than rounding, so 0.256 * 100 = 25.6 gives 25.
        return (int) (x * maxScreenWidth);
    }

    public int yNormalizedToScreen(double y) {
        return (int) (y * maxScreenHeight);
    }

    public double xScreenToNormalized(int x) {
        return x / maxScreenWidth;
    }

    public double yScreenToNormilized(int y) {
        return y / maxScreenHeight;
    }

    /**
     * Vector accepts duplicates, so a listener added twice is notified twice; removal drops only
     * the first occurrence.
     */
    public void addCoordinateListener(CoordinateListener listener) {
        coordinateListeners.addElement(listener);
    }

    public void removeCoordinateListener(CoordinateListener listener) {
        coordinateListeners.removeElement(listener);
    }

    private void fireXRangeChanged(CoordinateEvent event) {
        for (int i = 0; i < coordinateListeners.size(); i++) {
            CoordinateListener coordinateListener = (CoordinateListener) coordinateListeners.elementAt(i);
            coordinateListener.xRangeChanged(event);
        }
    }

    private void fireYRangeChanged(CoordinateEvent event) {
        for (int i = 0; i < coordinateListeners.size(); i++) {
            CoordinateListener coordinateListener = (CoordinateListener) coordinateListeners.elementAt(i);
            coordinateListener.yRangeChanged(event);
        }
    }

    /**
     * Object.clone copies fields shallowly, so a clone shares the zoom strategy. The clone
     * starts with its own empty listener list.
     */
    public Object clone() throws CloneNotSupportedException {
        SimpleCoordinateSystemModel copy = (SimpleCoordinateSystemModel) super.clone();
        copy.coordinateListeners = new Vector<CoordinateListener>();
        return copy;
    }

    public String toString() {
        return "" + screenWidth + ", " + screenHeight + ", " + worldMinX + ", " + worldMaxX + ", " + worldMinY + ", " + worldMaxY;
    }

    /**
     * Null means no distortion, so conversions use the plain linear fraction.
     */
    ZoomStrategy zoomStrategy = null;

    /**
     * True by default, so screen y 0 is the top and maps to worldMaxY.
     */
    private boolean invertScreenY = true;

    private int screenWidth;
    private int screenHeight;
    private double worldMinX;
    private double worldMaxX;
    private double worldMinY;
    private double worldMaxY;
    private double worldRangeX;
    private double worldRangeY;
    private double maxScreenWidth;
    private double maxScreenHeight;

    private Vector coordinateListeners;

}
