package com.daltevex.data.type;

/**
 * A number kept together with the text it was read from. The value is null when the text has no
 * numeric value; the text is shown.
 */
public abstract class StringNumber<T extends Number> extends Number {

    protected String string;

    protected T value;

    public T getValue() {
        return value;
    }

    public String toString() {
        return string;
    }

    /**
     * NaN when there is no value.
     */
    public double doubleValue() {
        return value != null ? value.doubleValue() : Double.NaN;
    }

    public float floatValue() {
        return (float) doubleValue();
    }

    /**
     * 0 when there is no value.
     */
    public long longValue() {
        return value != null ? value.longValue() : 0;
    }

    public int intValue() {
        return value != null ? value.intValue() : 0;
    }
}
