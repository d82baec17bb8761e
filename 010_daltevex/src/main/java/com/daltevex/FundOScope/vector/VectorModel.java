package com.daltevex.FundOScope.vector;

/**
 * Interface for models storing a vector of objects.
 */
public interface VectorModel {

    // Access Methods

    public Object getObject(int index);

    /**
     * The simple models here ignore source; it only names who made the change.
     */
    public void addObject(Object source, Object value);

    public void removeObject(Object source, Object value);

    public int getObjectCount();
}
