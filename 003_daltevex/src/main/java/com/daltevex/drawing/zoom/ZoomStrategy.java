package com.daltevex.drawing.zoom;

/**
 * A two-dimensional zoom on normalized [0,1] coordinates: each axis is mapped from world
 * (normalized) to zoomed space and back.
 */
public interface ZoomStrategy {
    double worldXToZoomedX(double x);

    double worldYToZoomedY(double y);

    double zoomedXToWorldX(double x);

    double zoomedYToWorldY(double y);

    void addZoomListener(ZoomListener listener);

    void removeZoomListener(ZoomListener listener);
}
