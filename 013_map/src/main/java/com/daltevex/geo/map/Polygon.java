package com.daltevex.geo.map;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * A ring of points in map coordinates.
 */
public interface Polygon extends Geometry {
    Point getPoint(int index);

    int getPointCount();

    Iterable<Point> getPoints();

    /**
     * Enclosed area in the polygon's own units, whatever the winding.
     */
    double getArea();

    Rectangle2D getBounds();

    /**
     * The closed outline.
     */
    Shape getShape();
}
