package com.daltevex.data.values;

public interface Values extends com.daltevex.data.array.DataArray {

    /**
     * Returns <code>true</code> if the value at <code>index</code> is defined.
     */
    public boolean isDefined(int index);

    public Object getValue(int index);

    public int size();

    Object getRaw(int index);

    Class getType(int index);
}
