package com.daltevex.util.idiom;

/**
 * Nullable interface; any class that declares implementing this interface has a valid Null.
 *
 */
public interface Nullable {

    /**
     * Returns whether this instance is Null.
     * @return True if this instance is Null, false otherwise
     */
    boolean isNull();
}
