package com.daltevex.data;

/**
 * A helper class that forwards changes to a listenable data change to a table change.
 *
 *
 */
final class TableModelForwarder implements DataModelListener {

    final DataTableModel table;

    TableModelForwarder(DataTableModel table) {
        this.table = table;
    }

    /**
     * Any value change makes the whole table refresh, because the event's row and column are not
     * used.
     */
    public void dataChanged(DataModelEvent dataModelEvent) {
        table.fireTableDataChanged();
    }

    public void structureChanged(DataModelEvent dataModelEvent) {
        table.fireTableStructureChanged();
    }
}
