package com.daltevex.soom.lens.zoom;

/**
 * A one-dimensional zoom on the normalized axis: it maps normalized values (0 to 1 over the world
 * range) to zoomed values (0 to 1 over the viewport) and back. 0 and 1 stay fixed.
 */
public interface ZoomStrategy {
    double normalizedToZoomed(double normalized);

    double zoomedToNormalized(double zoomed);

    void addZoomListener(ZoomListener listener);

    void removeZoomListener(ZoomListener listener);
}
