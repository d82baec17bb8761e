package com.daltevex.transform;

import com.daltevex.interval.Interval;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * The two-axis counterpart of OneDScreenTransform. Points and rectangles map between int screen
 * coordinates and double world coordinates.
 */
public interface TwoDScreenTransform {
    /**
     * Transforms a {@link Point} in screen coordinate system into a {@link Point2D} in world coordinate system.
     */
    Point2D screenToWorld(final Point p);
    
    /**
     * Transforms a {@link Rectangle} in screen coordinate system into a {@link Rectangle2D} in world coordinate system.
     */
    Rectangle2D screenToWorld(final Rectangle r);

    /**
     * Transforms a {@link Point2D} in world coordinate system into a {@link Point} in screen coordinate system.
     */
    Point worldToScreen(final Point2D wP);
    
    /**
     * Transforms a {@link Rectangle2D} in world coordinate system into a {@link Rectangle} in screen coordinate system.
     */
    Rectangle worldToScreen(final Rectangle2D wR);

    /**
     * Each axis has its own world interval.
     */
    Interval getXWorldInterval();
    Interval getYWorldInterval();

    /**
     * returns the screenSize.
     */
    Dimension getScreenSize();

    /**
     * Whether this transform is affine.
     */
    boolean isAffine();
}
