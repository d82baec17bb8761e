package com.daltevex.data;

/**
 * A {@link DataTable} to which listeners can be added.
 */
public interface ObservableDataTable extends DataTable {

    /**
     * Adds a listener to this data model.
     *
     * @param dataListener the listener
     */
    void addDataListener(DataListener dataListener);
}
