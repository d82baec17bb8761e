package com.daltevex.data;

/**
 * DataTableModelAdapter turns both callbacks into whole-table Swing refreshes.
 */
public interface DataListener {

    /**
     * Called whenever the table changes
     *
     * @param event the event
     */
    public void onDataChanged(DataEvent event);

    /**
     * Called whenever the structure of the table changes
     *
     * @param event the event
     */
    public void onStructureChanged(DataEvent event);

}
