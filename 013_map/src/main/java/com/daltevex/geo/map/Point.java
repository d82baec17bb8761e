package com.daltevex.geo.map;

/**
 * A point in map coordinates.
 */
public interface Point extends Geometry {
    double getX();

    double getY();

    void setX(double x);

    void setY(double y);
}
