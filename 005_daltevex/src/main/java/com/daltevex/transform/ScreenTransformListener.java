package com.daltevex.transform;

/**
 * Listener of a screen transform. Nothing calls it yet.
 */
public interface ScreenTransformListener {
}
