package com.daltevex.util.idiom;

/**
 * Null Object.
 *
 */
public interface Null {
}
