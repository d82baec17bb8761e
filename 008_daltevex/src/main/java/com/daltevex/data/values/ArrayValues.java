/*
 * Presents three parallel arrays of values, types and raw inputs as Values, holding the arrays by
 * reference without copying them.
 */
package com.daltevex.data.values;

public class ArrayValues extends AbstractValues {
    private final Object[] values;
    private final Class[] types;
    private final Object[] raw;
    private final boolean[] defined;

    public ArrayValues(Object[] theValues, Class[] theTypes, Object[] theRaw) {
        values = theValues;
        types = theTypes;
        raw = theRaw;
        // Always null in this class, so isDefined reduces to a non-null check on the value.
        defined = null;
    }

    public boolean isDefined(int index) {
        if (defined == null) {
            return values[index] != null;
        } else {
            return defined[index];
        }
    }

    public Object getValue(int anIndex) {
        return values[anIndex];
    }

    public Class getType(int n) {
        return types[n];
    }

    public Object getRaw(int n) {
        return raw[n];
    }

    public int size() {
        // Size comes from the values array alone, so types and raw need at least as many entries.
        return values.length;
    }
}
