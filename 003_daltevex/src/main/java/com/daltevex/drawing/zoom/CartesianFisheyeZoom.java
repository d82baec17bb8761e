package com.daltevex.drawing.zoom;

import java.util.Vector;

/**
 * This class implements a fisheye zoom on a Cartesian
 * coordinate system.
 *
 */
public class CartesianFisheyeZoom implements ZoomStrategy {

    /** Focus in world coordinate */
    private double focusXworld;

    /** Focus in world coordinate */
    private double focusYworld;

    /** Focus width in world coordinate */
    private double focusWidthWorld;

    /** Focus height in world coordinate */
    private double focusHeightWorld;

    /** Zoom factor: allows for a multiplication of the focus width/height */
    private double zoomFactor;


    /**
     * Leaves zoomFactor at 0.0. With zero focus width and height every transform returns its
     * input, so the factor has no effect until a width or height is set.
     */
    public CartesianFisheyeZoom() {
        focusXworld = 0.5;
        focusYworld = 0.5;
        focusWidthWorld = 0.0;
        focusHeightWorld = 0.0;
    }

    /**
     * Stores the values as given, without the clamping the setters apply.
     */
    public CartesianFisheyeZoom(double focusXworld, double focusYworld, double focusWidthWorld, double focusHeightWorld, double zoomFactor) {
        this.focusXworld = focusXworld;
        this.focusYworld = focusYworld;
        this.focusWidthWorld = focusWidthWorld;
        this.focusHeightWorld = focusHeightWorld;
        this.zoomFactor = zoomFactor;
    }

    /**
     * Clamps against the width and height stored at call time, so set those first; later size
     * changes do not re-clamp. Example: width 0.25 and factor 6 give 1.5, so the factor becomes 4.
     */
    public void setZoomFactor(double zoomFactor) {
        // Sets the zoom factor such as the zoom factor *
        // width is always <= 1, i.e. the scaled focus is
        // always in the image
        if (focusWidthWorld * zoomFactor > 1.0) {
            zoomFactor = 1.0 / focusWidthWorld;
        }
        if (focusHeightWorld * zoomFactor > 1.0) {
            zoomFactor = 1.0 / focusHeightWorld;
        }
        this.zoomFactor = zoomFactor;
        fireZoomChanged();
    }

    /**
     * Keeps the window [x - w/2, x + w/2] inside [0, 1]. Example: with width 0.2, x 0.05 becomes
     * 0.1 and x 0.97 becomes 0.9.
     */
    public void setFocusXworld(double focusXworld) {
        if (focusXworld - (focusWidthWorld / 2.0) < 0.0) {
            this.focusXworld = focusWidthWorld / 2.0;
        } else if (focusXworld + (focusWidthWorld / 2.0) > 1.0) {
            this.focusXworld = 1.0 - (focusWidthWorld / 2.0);
        } else {
            this.focusXworld = focusXworld;
        }
        fireZoomChanged();
    }

    public void setFocusYworld(double focusYworld) {
        if (focusYworld - (focusHeightWorld / 2.0) < 0.0) {
            this.focusYworld = focusHeightWorld / 2.0;
        } else if (focusYworld + (focusHeightWorld / 2.0) > 1.0) {
            this.focusYworld = 1.0 - (focusHeightWorld / 2.0);
        } else {
            this.focusYworld = focusYworld;
        }
        fireZoomChanged();
    }

    /**
     * Re-clamps the current center against the new width; the zoom factor is not re-clamped.
     */
    public void setFocusWidthWorld(double focusWidthWorld) {
        this.focusWidthWorld = focusWidthWorld; 
        if (focusXworld - (focusWidthWorld / 2.0) < 0.0) {
            focusXworld = focusWidthWorld / 2.0; 
        } else if (focusXworld + (focusWidthWorld / 2.0) > 1.0) {
            focusXworld = 1.0 - (focusWidthWorld / 2.0); 
        }
        fireZoomChanged();
    }

    public void setFocusHeightWorld(double focusHeightWorld) {
        this.focusHeightWorld = focusHeightWorld; 
        if (focusYworld - (focusHeightWorld / 2.0) < 0.0) {
            focusYworld = focusHeightWorld / 2.0; 
        } else if (focusYworld + (focusHeightWorld / 2.0) > 1.0) {
            focusYworld = 1.0 - (focusHeightWorld / 2.0); 
        }
        fireZoomChanged();
    }

    //////////////////////////////////////////////////////////////////
    //  API TRANSFORMATION                                          //
    //////////////////////////////////////////////////////////////////

    public double worldXToZoomedX(double x) {
        // A non-positive width means no focus. Returning early also avoids dividing by a
        // zero-width window in the linear segment.
        if (focusWidthWorld <= 0.0) return x;
        double[] boundaries = getWindowBoundaries(focusXworld, focusWidthWorld, zoomFactor);
        return focalTransformation(x, false, boundaries[0], boundaries[1], boundaries[2], boundaries[3]);
    }

    public double worldYToZoomedY(double y) {
        if (focusHeightWorld <= 0.0) return y;
        double[] boundaries = getWindowBoundaries(focusYworld, focusHeightWorld, zoomFactor);
        return focalTransformation(y, false, boundaries[0], boundaries[1], boundaries[2], boundaries[3]);
    }

    public double zoomedXToWorldX(double x) {
        if (focusWidthWorld <= 0.0) return x;
        double[] boundaries = getWindowBoundaries(focusXworld, focusWidthWorld, zoomFactor);
        // Inverse of worldXToZoomedX: raw and zoomed boundaries swap roles, and the exponent
        // becomes 1/zoomFactor.
        return focalTransformation(x, true, boundaries[2], boundaries[3], boundaries[0], boundaries[1]);
    }

    public double zoomedYToWorldY(double y) {
        if (focusHeightWorld <= 0.0) return y;
        double[] boundaries = getWindowBoundaries(focusYworld, focusHeightWorld, zoomFactor);
        return focalTransformation(y, true, boundaries[2], boundaries[3], boundaries[0], boundaries[1]);
    }

    /**
     * The actual focal zoom transformation. It can be applied forward and backward
     * from zoomed space to raw space
     *
     * @param value_raw The value to be transformed
     * @param back_transformation True iff transforming from zoomed to raw
     * @param window_low_raw The lower boundary of the focus window in raw space
     * @param window_high_raw The upper boundary of the focus window in raw space
     * @param window_low_trans The lower boundary of the focus window in zoomed space
     * @param window_high_trans The upper boundary of the focus window in zoomed space
     *
     * @return The (back) transformed value
     */
    private double focalTransformation(double value_raw, boolean back_transformation,
                                       double window_low_raw, double window_high_raw,
                                       double window_low_trans, double window_high_trans) {
        double value_trans; // dependent on value_raw
        double exponent;

        if (back_transformation) {
            exponent = 1.0 / zoomFactor;
        } else {
            exponent = zoomFactor;
        }

        // Below the window, a power curve maps [0, low_raw] onto [0, low_trans] and meets the
        // window at low_raw. Example: low_raw 0.4, low_trans 0.3 and exponent 2 map 0.2 to 0.075.
        if (value_raw < window_low_raw) {
            value_trans = Math.pow(value_raw / window_low_raw, exponent) * window_low_trans;
        } else if (value_raw > window_high_raw) {
            // Mirrored curve mapping [high_raw, 1] onto [high_trans, 1]; 1 maps to 1 for a
            // positive exponent.
            value_trans =
                (1.0 - Math.pow((1.0 - (value_raw - window_high_raw) / (1.0 - window_high_raw)), exponent)) * (1.0 - window_high_trans) + window_high_trans;
        } else {
            // Linear inside the window; going forward, its slope equals zoomFactor because the
            // zoomed width is the raw width times the factor.
            value_trans = ((value_raw - window_low_raw) / (window_high_raw - window_low_raw)) * (window_high_trans - window_low_trans) + window_low_trans;
        }
        return value_trans;
    }

    /**
     * Computes the lower and upper boundaries depending on the focus parameters.
     *
     * @param focus_location The location of the focus for one of the coordinate system dimensions
     * @param focus_width The size of the focus for that dimension
     * @param zoom_factor The current zoom factor
     * @return The raw (worldX1, worldX2) and the zoomed (zoomX1, zoomX2) boundaries of the focus in
     * <code>double[worldX1, worldX2, zoomX1, zoomX2]</code>
     */
    private double[] getWindowBoundaries(double focus_location, double focus_width, double zoom_factor) {
        double[] boundaries = new double[4];

        double x1w = focus_location - (focus_width / 2.0);
        double x2w = focus_location + (focus_width / 2.0);

        // Position of the third parameter (x1z)?
        double low_width_percentage_world = (x1w / (1.0 - focus_width));
        double focus_width_zoom = focus_width * zoom_factor;
        double low_width_zoom = low_width_percentage_world * (1.0 - focus_width_zoom);

        double x1z = low_width_zoom;
        double x2z = low_width_zoom + focus_width_zoom;

        boundaries[0] = x1w;
        boundaries[1] = x2w;
        boundaries[2] = x1z;
        boundaries[3] = x2z;

        return boundaries;
    }

    public double getFocusXworld() {
        return focusXworld;
    }

    public double getFocusYworld() {
        return focusYworld;
    }

    public double getFocusWidthWorld() {
        return focusWidthWorld;
    }

    public double getFocusHeightWorld() {
        return focusHeightWorld;
    }

    public double getZoomFactor() {
        return zoomFactor;
    }

    public void addZoomListener(ZoomListener listener) {
        zoomListeners.addElement(listener);
    }

    public void removeZoomListener(ZoomListener listener) {
        zoomListeners.removeElement(listener);
    }

    /**
     * Every setter tells the listeners, in the order they were added.
     */
    private void fireZoomChanged() {
        for (int i = 0; i < zoomListeners.size(); i++) {
            zoomListeners.elementAt(i).zoomChanged(new ZoomEvent(this, this));
        }
    }

    private final Vector<ZoomListener> zoomListeners = new Vector<ZoomListener>();

    public String toString() {
        return "CartesianFisheyeZoom (xw, yw, ww, hw, zf): "+focusXworld+", "+focusYworld+", "+focusWidthWorld+", "+focusHeightWorld+", "+zoomFactor;
    }
}
