/*
 * Holds a table model and a row index and reads cells on demand, so a Row stores no values and
 * follows the model's current contents. Equality and hashing combine the model and the index.
 */
package com.daltevex.data.table.row;

import javax.swing.table.TableModel;

/**
 * A lazy row specification referring to all values of a row in a table.
 */
public class Row {

    private final TableModel tableModel;
    private final int row;

    public Row(final TableModel tableModel, final int row) {
        this.tableModel = tableModel;
        this.row = row;
    }

    /**
     * Only the sign is checked; a non-negative index counts as valid even past the model's row
     * count.
     */
    public boolean isValid() {
        return row >= 0;
    }

    public Object getValueAt(final int column) {
        return tableModel.getValueAt(row, column);
    }

    public TableModel getTableModel() {
        return tableModel;
    }

    public int getRow() {
        return row;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Row row1 = (Row) o;

        assert tableModel.equals(row1.tableModel) : tableModel + " != " + row1.tableModel;

        if (row != row1.row) return false;
        if (tableModel != null ? !tableModel.equals(row1.tableModel) : row1.tableModel != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination: a null model contributes 0, so a Row with index 3
        // and no model hashes to 3.
        int result = tableModel != null ? tableModel.hashCode() : 0;
        result = 31 * result + row;
        return result;
    }

    @Override
    public String toString() {
        return "Row{" +
                "tableModel=" + tableModel +
                ", row=" + row +
                '}';
    }

}
