package com.daltevex.data;

/**
 * Told of changes to a MutableDataModel: one cell or row, or the whole model.
 */
public interface MutableDataListener {
    void mutableDataChanged(MutableDataEvent event);

    void mutableDataChangedAll(MutableDataEvent event);
}
