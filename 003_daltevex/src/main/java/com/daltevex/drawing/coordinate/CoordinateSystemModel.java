package com.daltevex.drawing.coordinate;

import com.daltevex.drawing.zoom.ZoomStrategy;

/**
 * Maps world x and y values to integer screen pixels, optionally through a zoom strategy.
 * Implementations can be cloned.
 */
public interface CoordinateSystemModel extends Cloneable {
    void setZoomStrategy(ZoomStrategy zoomStrategy);

    int xWorldToScreen(double x);

    int yWorldToScreen(double y);

    double getWorldMinY();

    double getWorldMaxY();

    int getScreenWidth();

    int getScreenHeight();

    void addCoordinateListener(CoordinateListener listener);

    void removeCoordinateListener(CoordinateListener listener);
}
