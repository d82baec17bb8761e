/*
 * Maps one axis between world values, normalized positions with 0 and 1 at the world bounds,
 * viewport positions after zoom and inversion, and integer screen pixels, and notifies listeners
 * when a setting changes. World to screen goes normalized, then viewport, then screen; screen to
 * world runs those steps in reverse.
 */
package com.daltevex.soom.lens.coordinate;

import com.daltevex.soom.lens.zoom.ZoomStrategy;

public interface CoordinateAxisModel {
    void setScreenSize(int screenSize);

    int getScreenSize();

    void setDeviceCoordinatesInverted(boolean deviceCoordinatesInverted);

    void setWorldCoordinatesInverted(boolean worldCoordinatesInverted);

    boolean getDeviceCoordinatesInverted();

    boolean getWorldCoordinatesInverted();

    void setZoomStrategy(ZoomStrategy zoomStrategy);

    ZoomStrategy getZoomStrategy();

    void setWorldMin(double worldMinX);

    void setWorldMax(double worldMaxX);

    /**
     * Sets both world bounds; models that keep them in one place fire a single event.
     */
    default void setWorld(double worldMin, double worldMax) {
        // Min is set before max, so a model whose setters each fire sends two events, the first
        // carrying the new min with the old max.
        setWorldMin(worldMin);
        setWorldMax(worldMax);
    }

    double getWorldMin();

    double getWorldMax();

    double screenToWorld(int x_screen);

    int worldToScreen(double x_world);

    double normalizedToViewport(double normalized);

    double viewportToNormalized(double viewport);

    double normalizedToWorld(double x_normalized);

    double worldToNormalized(double x_world);

    int normalizedToScreen(double x_normalized);

    int viewportToScreen(double normalized);

    double screenToViewport(int x_screen);

    void addCoordinateListener(CoordinateAxisListener listener);

    void removeCoordinateListener(CoordinateAxisListener listener);
}
