package com.daltevex.data;

/**
 * A listener that gets notified of data and structure changes.
 *
 */
public interface DataModelListener {

    /**
     * Called when values of the model change.
     *
     * @param dataModelEvent  information describing the change
     */
    public void dataChanged(DataModelEvent dataModelEvent);

    /**
     * Called when the structure of the model changes.
     *
     * @param dataModelEvent  information describing the change
     */
    public void structureChanged(DataModelEvent dataModelEvent);
}
