package com.daltevex.data;

/**
 * A data model that notifies registered listeners of its changes.
 */
public interface ListenableDataModel extends DataModel {

    /**
     * Registers a listener for changes to values and to structure.
     */
    public void addListener(DataModelListener dataModelListener);
}
