package com.daltevex.drawing.zoom;

import java.util.Vector;

/**
* A bifocal lens zoom. The <code>zoomFactor</code> describes how much the
* zoom window is zoomed in, and the <code>focusWidthWorld</code> describes the
* width in the world coordinate system of the part that is zoomed.
*
* A zoom factor of 1.25 results in a zoom in by 25%; the distance between two
* data points inside the zoom window increases by 25%.
* <p>
* BifocalLensZoom employs a transformation function that can transform both an
* x-value and a y-value.
*/
public class BifocalLensZoom implements ZoomStrategy {

    /**
     * With zero focus width and height the lens is inactive and the transforms return their input.
     * The zoom factors start at 0 until set.
     */
    public BifocalLensZoom() {
        super();
        focusXWorld = .5;
        focusYWorld = .5;
        focusWidthWorld = 0;
        focusHeightWorld = 0;
        computeWindowBoundaries(windowBoundariesX, focusXWorld, focusWidthWorld, zoomFactorX);
        computeWindowBoundaries(windowBoundariesY, focusYWorld, focusHeightWorld, zoomFactorY);
        zoomListeners = new Vector<ZoomListener>();
    }

    /**
     * Sets one factor for both axes. If either axis's focus times the factor exceeds 1, the factor
     * is capped to 1 / that size. For example, width 0.2 with factor 8 gives 1.6, so the factor
     * becomes 5.
     */
    public void setZoomFactor(double zoomFactor) {
        if (zoomFactor == zoomFactorX && zoomFactor == zoomFactorY) return;
        // caps the zoom factor so that the zoomed focus region does not exceed the whole range
        if (focusWidthWorld * zoomFactor > 1 && focusWidthWorld >= focusHeightWorld) {
            zoomFactorX = 1 / focusWidthWorld;
        } else if (focusHeightWorld * zoomFactor > 1) {
            zoomFactorX = 1 / focusHeightWorld;
        } else {
            zoomFactorX = zoomFactor;
        }
        zoomFactorY = zoomFactorX;
        // Compression and window boundaries depend on the factor, so both are recomputed before
        // listeners are notified.
        computeCompressionFactors();
        computeWindowBoundaries(windowBoundariesX, focusXWorld, focusWidthWorld, zoomFactorX);
        computeWindowBoundaries(windowBoundariesY, focusYWorld, focusHeightWorld, zoomFactorY);
        fireZoomChanged(new ZoomEvent(this, this));
    }

    public void setZoomFactorX(double zoomFactor) {
        if (zoomFactor == zoomFactorX) return;
        // caps the zoom factor so that the zoomed focus region does not exceed the whole range

        if (focusWidthWorld * zoomFactor > 1) {
            zoomFactorX = 1 / focusWidthWorld;
        } else {
            zoomFactorX = zoomFactor;
        }
        computeCompressionFactors();
        computeWindowBoundaries(windowBoundariesX, focusXWorld, focusWidthWorld, zoomFactorX);
        fireZoomChanged(new ZoomEvent(this, this));
    }

    public void setZoomFactorY(double zoomFactor) {
        if (zoomFactor == zoomFactorY) return;

        // caps the zoom factor so that the zoomed focus region does not exceed the whole range
        if (focusHeightWorld * zoomFactor > 1) {
            zoomFactorY = 1 / focusHeightWorld;
        } else {
            zoomFactorY = zoomFactor;
        }
        computeCompressionFactors();
        computeWindowBoundaries(windowBoundariesY, focusYWorld, focusHeightWorld, zoomFactorY);
        fireZoomChanged(new ZoomEvent(this, this));
    }

    public void setFocusXWorld(double focusXworld) {

        // The incoming value is compared before clamping, so an out-of-range value is clamped
        // again each time. For example, width 0.2 with focus 0.05 becomes 0.1.
        if (focusXworld == focusXWorld) return;

        // keeps the focus region within [0,1];
        // if exceeded, clamps the focus to the threshold
        if (focusXworld - focusWidthWorld / 2 < 0)
            focusXWorld = focusWidthWorld / 2;
        else if (focusXworld + focusWidthWorld / 2 > 1)
            focusXWorld = 1 - focusWidthWorld / 2;
        else
            focusXWorld = focusXworld;

        computeWindowBoundaries(windowBoundariesX, focusXWorld, focusWidthWorld, zoomFactorX);
        fireZoomChanged(new ZoomEvent(this, this));
    }

    public void setFocusYWorld(double focusYworld) {

        if (focusYworld == focusYWorld) return;

        // keeps the focus region within [0,1];
        // if exceeded, clamps the focus to the threshold
        if (focusYworld - this.focusHeightWorld / 2 < 0)
            focusYWorld = this.focusHeightWorld / 2;
        else if (focusYworld + this.focusHeightWorld / 2 > 1)
            focusYWorld = 1 - this.focusHeightWorld / 2;
        else
            focusYWorld = focusYworld;

        computeWindowBoundaries(windowBoundariesY, focusYWorld, focusHeightWorld, zoomFactorY);
        fireZoomChanged(new ZoomEvent(this, this));
    }

    public void setFocusWidthWorld(double focusWidthWorld) {
        if (focusWidthWorld == this.focusWidthWorld) return;
        // The zoom factor is not re-capped here.
        this.focusWidthWorld = focusWidthWorld;

        // moves the focus so that the focus region stays within [0,1]

        if (focusXWorld - this.focusWidthWorld / 2 < 0)
            focusXWorld = this.focusWidthWorld / 2;
        else if (focusXWorld + this.focusWidthWorld / 2 > 1)
            focusXWorld = 1 - this.focusWidthWorld / 2;

        // Focus must be shifted first because the boundaries are computed from it.
        computeCompressionFactors();
        computeWindowBoundaries(windowBoundariesX, focusXWorld, focusWidthWorld, zoomFactorX);

        fireZoomChanged(new ZoomEvent(this, this));
    }

    public void setFocusHeightWorld(double focusHeightWorld) {
        if (focusHeightWorld == this.focusHeightWorld) return;
        this.focusHeightWorld = focusHeightWorld;

        // moves the focus so that the focus region stays within [0,1]

        if (focusYWorld - this.focusHeightWorld / 2 < 0)
            focusYWorld = this.focusHeightWorld / 2;
        else if (focusYWorld + this.focusHeightWorld / 2 > 1)
            focusYWorld = 1 - this.focusHeightWorld / 2;

        computeCompressionFactors();
        computeWindowBoundaries(windowBoundariesY, focusYWorld, focusHeightWorld, zoomFactorY);

        fireZoomChanged(new ZoomEvent(this, this));
    }

    /**
     * Takes a window [x1, x2] in zoomed space and derives the world width and focus that produce
     * it. The zoom factor must be non-zero.
     */
    public void setZoomWindowX(double x1, double x2) {
        final double width = (x2 - x1) / zoomFactorX;
        // This inverts computeWindowBoundaries' lower transformed bound, then adds half the width.
        // For example, zoom 2 and [0.4, 0.6] give width 0.1 and focus 0.4 * 0.9 / 0.8 + 0.05 =
        // 0.5.
        final double focus = x1 * (1 - width) / (1 - width * zoomFactorX) + width / 2;

        // Width is set before focus so focus clamping uses the new width.
        setFocusWidthWorld(width);
        setFocusXWorld(focus);
        // Fires even if both setters returned early, so listeners hear at least one event, and
        // possibly three.
        fireZoomChanged(new ZoomEvent(this, this));
    }

    public void setZoomWindowY(double y1, double y2) {
        final double height = (y2 - y1) / zoomFactorY;
        final double focus = y1 * (1 - height) / (1 - height * zoomFactorY) + height / 2;

        setFocusHeightWorld(height);
        setFocusYWorld(focus);
        fireZoomChanged(new ZoomEvent(this, this));
    }

    public double worldXToZoomedX(double x) {
        // Skips the transform when width is zero, which would otherwise divide by a zero-width
        // window.
        if (focusWidthWorld <= 0) return x;
        return focalTransformation(x, false, windowBoundariesX[0], windowBoundariesX[1], windowBoundariesX[2], windowBoundariesX[3]);
    }

    public double worldYToZoomedY(double y) {
        if (focusHeightWorld <= 0) return y;
        return focalTransformation(y, false, windowBoundariesY[0], windowBoundariesY[1], windowBoundariesY[2], windowBoundariesY[3]);
    }

    public double zoomedXToWorldX(double x) {
        if (focusWidthWorld <= 0) return x;
        // Swapping the raw and transformed bounds runs the same piecewise-linear map in reverse.
        return focalTransformation(x, true, windowBoundariesX[2], windowBoundariesX[3], windowBoundariesX[0], windowBoundariesX[1]);
    }

    public double zoomedYToWorldY(double y) {
        if (focusHeightWorld <= 0) return y;
        return focalTransformation(y, true, windowBoundariesY[2], windowBoundariesY[3], windowBoundariesY[0], windowBoundariesY[1]);
    }

    /**
     * Applies the piecewise linear focal transformation to a value in [0,1].
     */
    private double focalTransformation(double value_raw,
                                       boolean back_transformation, // set to true for backTransformation
                                       double window_low_raw, double window_high_raw,
                                       double window_low_trans, double window_high_trans) {

        // Three linear segments keep 0 mapped to 0 and 1 to 1. With bounds raw [0.45, 0.55] and
        // transformed [0.4, 0.6], an input of 0.2 becomes 0.2 / 0.45 * 0.4 ≈ 0.178.
        double value_trans;

// value below the lower window boundary
        if (value_raw < window_low_raw) {
            value_trans = (value_raw / window_low_raw) * window_low_trans;
        }
// value above the upper window boundary
        else if (value_raw > window_high_raw) {
            value_trans = (value_raw - window_high_raw)
                    / (1 - window_high_raw)
                    * (1 - window_high_trans)
                    + window_high_trans;
        } else {
// value inside the window
            value_trans = (value_raw - window_low_raw) / (window_high_raw
                    - window_low_raw)
                    * (window_high_trans - window_low_trans)
                    + window_low_trans;
        }
        return value_trans;
    }

    /**
     * Calculates the low and high boundaries in the raw and transformed data
     * for a focal point <code>focus_location</code> and a focal size
     * <code>focus_width</code> in a [0;1] direction.
     */
    private void computeWindowBoundaries(double[] boundaries, double focus_location, double focus_width, double zoom_factor) {

        double b1Raw;
        double b2Raw;
        double b1Trans;
        double b2Trans;
        double focusWidthTrans;

        // Raw window centered on the focus.
        b1Raw = focus_location - focus_width / 2;
        b2Raw = focus_location + focus_width / 2;

// share of the non-focus width that lies below the focus region
        final double low_width_percentage_world = b1Raw / (1 - focus_width);
// transformed lens width (linearly zoomed)
        focusWidthTrans = focus_width * zoom_factor;
        // The space outside the lens keeps the same below/above split after zooming. For example,
        // focus 0.5, width 0.1 and zoom 2 give transformed [0.4, 0.6]. A width of 1 divides by
        // zero.
        final double low_width_zoom = low_width_percentage_world * (1 - focusWidthTrans);

        b1Trans = low_width_zoom;
        b2Trans = low_width_zoom + focusWidthTrans;

        boundaries[0] = b1Raw;
        boundaries[1] = b2Raw;
        boundaries[2] = b1Trans;
        boundaries[3] = b2Trans;
    }

    public double getWindowLowX() {
        // Returns the transformed (zoomed-space) lower bound, not the raw one.
        return windowBoundariesX[2];
    }

    public double getWindowHighX() {
        return windowBoundariesX[3];
    }

    public double getWindowLowY() {
        return windowBoundariesY[2];
    }

    public double getWindowHighY() {
        return windowBoundariesY[3];
    }

    public double getFocusXWorld() {
        return focusXWorld;
    }

    public double getFocusYWorld() {
        return focusYWorld;
    }

    public double getFocusWidthWorld() {
        return focusWidthWorld;
    }

    public double getFocusHeightWorld() {
        return focusHeightWorld;
    }

    /**
     *
     * @return the zoom factor in the x direction
     */
    public double getZoomFactor() {
        return zoomFactorX;
    }

    public double getZoomFactorX() {
        return zoomFactorX;
    }

    public double getZoomFactorY() {
        return zoomFactorY;
    }

    private void computeCompressionFactors() {
        // Scale outside the lens. For example, width 0.2 with zoom 2 gives 0.6 / 0.8 = 0.75. A
        // width of 1 divides by zero.
        compressionFactorX = (1 - (zoomFactorX * focusWidthWorld)) / (1 - focusWidthWorld);
        compressionFactorY = (1 - (zoomFactorY * focusHeightWorld)) / (1 - focusHeightWorld);
    }

    public double getCompressionFactorX() {
        return compressionFactorX;
    }

    public double getCompressionFactorY() {
        return compressionFactorY;
    }

    public boolean isLensActive() {
        // Active when either axis has a positive focus size.
        return (focusWidthWorld > 0 || focusHeightWorld > 0);
    }

    public void addZoomListener(ZoomListener listener) {
        zoomListeners.addElement(listener);
    }

    public void removeZoomListener(ZoomListener listener) {
        zoomListeners.removeElement(listener);
    }

    private void fireZoomChanged(ZoomEvent event) {
        for (int i = 0; i < zoomListeners.size(); i++) {
            ZoomListener zoomListener = (ZoomListener) zoomListeners.elementAt(i);
            zoomListener.zoomChanged(event);
        }
    }

    @Override
    public String toString() {
        return getClass().getName() + " (xw, yw, ww, hw, zfx, zfy): " + focusXWorld + ", " + focusYWorld + ", " + focusWidthWorld + ", " + focusHeightWorld + ", " + zoomFactorX + ", " + zoomFactorY;
    }

    private double focusXWorld,
            focusYWorld,

    focusWidthWorld, // width of the focus region in world coordinate system
            // if 0, no focus
    focusHeightWorld, // height of the focus region in world coordinate system
            // if 0, no focus
    zoomFactorX, // the higher, the lower the compression effect
            zoomFactorY, // the higher, the lower the compression effect
            compressionFactorX,
            compressionFactorY;

// raw, transformed
    private double[] windowBoundariesX = new double[4];
    /**
     * Each array holds [rawLow, rawHigh, transformedLow, transformedHigh].
     */
    private double[] windowBoundariesY = new double[4];
    private Vector zoomListeners;

}
