/*
 * Supplies length as a synonym for size, so subclasses need to implement only size.
 */
package com.daltevex.data.values;

public abstract class AbstractValues implements Values {

    public int length() {
        return size();
    }
}
