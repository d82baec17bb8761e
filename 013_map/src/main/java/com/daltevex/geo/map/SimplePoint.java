/*
 * Holds a mutable point whose coordinates can be set through the public fields or through the
 * setters. The no-argument constructor leaves it at (0, 0).
 */
package com.daltevex.geo.map;

/**
 * A point with public coordinates.
 */
public class SimplePoint implements Point {
    public double x;
    public double y;

    public SimplePoint() {
    }

    public SimplePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
