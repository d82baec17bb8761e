package com.daltevex.util.idiom;

/**
 * Listener idiom.
 *
 */
public interface Listener {
}
