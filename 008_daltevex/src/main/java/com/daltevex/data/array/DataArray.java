package com.daltevex.data.array;

/**
 * A sequence of values of known length.
 */
public interface DataArray {
    public int size();
}
