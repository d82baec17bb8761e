/*
 * Forwards table events to the Swing model, ignoring their contents: data changes fire
 * fireTableDataChanged and structure changes fire fireTableStructureChanged.
 */
package com.daltevex.data;

class DataTableModelAdapter implements DataListener {

    final DataTableModel model;

    DataTableModelAdapter(DataTableModel model) {
        this.model = model;
    }

    public void onDataChanged(DataEvent event) {
        model.fireTableDataChanged();
    }

    public void onStructureChanged(DataEvent event) {
        model.fireTableStructureChanged();
    }
}
