/*
 * Declares a serializable range read through its lower and upper bound.
 */
package com.daltevex.util.range;

import java.io.Serializable;

/**
 * A range interface.
 * 
 */
public interface Bounds extends Serializable {
    public double getMin();
    public double getMax();
}
