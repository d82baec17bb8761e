package com.daltevex.data.array;

/**
 * Read-only indexed list of values; a slot may be missing, which isAvailable reports.
 */
public interface ArrayModel {
    boolean isAvailable(int index);

    Object getObject(int index);

    int getObjectCount();
}
