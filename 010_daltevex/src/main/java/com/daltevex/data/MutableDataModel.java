package com.daltevex.data;

/**
 * A DataModel whose cells or rows may change; listeners are told of each change.
 */
public interface MutableDataModel extends DataModel {
    void addMutableDataListener(MutableDataListener mutableDataListener);

    void removeMutableDataListener(MutableDataListener mutableDataListener);
}
