package com.daltevex.data.type.series;

/**
 * An indexed list of values of one type.
 */
public interface Series<T> {
    Class<? extends T> getType();

    T getValue(int index);

    int getItemCount();
}
