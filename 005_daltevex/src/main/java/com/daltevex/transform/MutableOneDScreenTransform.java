package com.daltevex.transform;

/**
 * A mutable one-dimensional {@link OneDScreenTransform}.
 *
 */
public interface MutableOneDScreenTransform extends OneDScreenTransform {
    /**
     * Sets the screenSize.
     */
    void setScreenSize(int screenSize);
}
