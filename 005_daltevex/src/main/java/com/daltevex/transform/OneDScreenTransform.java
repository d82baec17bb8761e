package com.daltevex.transform;

import com.daltevex.interval.Interval;

/**
 * Maps one axis between int screen positions and double world values. Since worldToScreen returns
 * an int, nearby world values share a pixel, and a round trip need not return the original value.
 */
public interface OneDScreenTransform {
    /**
     * Transforms a <em>x</em> screen coordinate into a coordinate in the world coordinate system.
     */
    double screenToWorld(final int x);

    /**
     * Transforms a <em>x</em> world coordinate into a coordinate in the screen coordinate system.
     */
    int worldToScreen(final double x);

    /**
     * The world values covered by this axis.
     */
    Interval getWorldInterval();

    /**
     * returns the screenSize.
     */
    public int getScreenSize();

    /**
     * Whether this transform is affine.
     */
    public boolean isAffine();

    /**
     * returns the worldMin.
     */
    public double getWorldMin();

    /**
     * returns the worldMax.
     */
    public double getWorldMax();

    public double getWorldRange();

    /**
     * Whether world coordinates are inverted.
     */
    public boolean isWorldCoordinatesInverted();

    public void addScreenTransformListener(final ScreenTransformListener l);

    /**
     * Registers a listener like addScreenTransformListener, but through the weak variant.
     */
    public void addWeakScreenTransformListener(final ScreenTransformListener l);

    public void removeScreenTransformListener(final ScreenTransformListener l);

    /**
     * Removes all instances of {@link ScreenTransformListener} from the underlying event listener list of this object.
     * Subclasses should override this method if they overrides {@link #addScreenTransformListener}.
     */
    public void removeScreenTransformListeners();
}
