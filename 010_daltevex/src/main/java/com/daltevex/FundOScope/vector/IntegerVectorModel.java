/*
 * Vector of int values that grows and shrinks; each change names its source object.
 */
package com.daltevex.FundOScope.vector;

/**
 * A vector of int values.
 */
public interface IntegerVectorModel extends VectorModel {

    public int getInteger(int index);

    public void addInteger(Object source, int value);

    public void removeInteger(Object source, int value);
}
