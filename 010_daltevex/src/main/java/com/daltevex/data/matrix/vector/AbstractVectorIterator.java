/*
 * Default iterator behaviour built on getDouble: a NaN value counts as unavailable, and values are
 * boxed as Double.
 */
package com.daltevex.data.matrix.vector;

public abstract class AbstractVectorIterator implements VectorIterator {
    public boolean isAvailable() {
        return !Double.isNaN(getDouble());
    }

    public Class getMembership() {
        return Double.class;
    }

    public Object getObject() {
        return new Double(getDouble());
    }
}
