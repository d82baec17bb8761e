/*
 * Exposes one column index of a DataModel as a Column by forwarding each call to the table, so it
 * always reflects the table's current contents.
 */
package com.daltevex.data.column;

import com.daltevex.data.DataModel;

/**
 * Column view of a single column of a data table.
 */
public class TableColumn extends AbstractColumn {

    private final int column;
    private final DataModel table;

    public TableColumn(DataModel table, int column) {
        this.table = table;
        this.column = column;
    }

    public boolean isDefined(int row) {
        return table.isAvailable(row, column);
    }

    public Object get(int row) {
        return table.getObject(row, column);
    }

    public Class getType() {
        return table.getClass(column);
    }

    /**
     * The table's column name is what this view reports as its default value.
     */
    public Object getDefaultValue() {
        return table.getColumnName(column);
    }

    public int getRowCount() {
        return table.getRowCount();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TableColumn)) return false;

        TableColumn that = (TableColumn) o;

        // Two views are equal when they share the column index and have equal tables.
        if (column != that.column) return false;
        if (table != null ? !table.equals(that.table) : that.table != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result;
        // Example: column 2 of a table whose hash is 100 gives 29 * 2 + 100 = 158.
        result = column;
        result = 29 * result + (table != null ? table.hashCode() : 0);
        return result;
    }
}
