/*
 * Holds a table model and a column index and reads cells on demand, so a Column stores no values
 * itself and always reflects the model's current contents. Equality and hashing combine the model
 * and the index, which lets Columns act as map keys or set members.
 */
package com.daltevex.data.table.column;

import javax.swing.table.TableModel;

/**
 * A lazy column specification referring to all values of a column in a table.
 */
public class Column {

    private final TableModel tableModel;
    private final int column;

    public Column(final TableModel tableModel, final int column) {
        this.tableModel = tableModel;
        this.column = column;
    }

    /**
     * Only the sign is checked: any index from zero up counts as valid, even one past the model's
     * column count.
     */
    public boolean isValid() {
        return column >= 0;
    }

    /**
     * Delegates straight to the model, so an out-of-range row fails however the model reports it.
     */
    public Object getValueAt(final int row) {
        return tableModel.getValueAt(row, column);
    }

    public TableModel getTableModel() {
        return tableModel;
    }

    public int getColumn() {
        return column;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Column column1 = (Column) o;

        assert tableModel.equals(column1.tableModel) : tableModel + " != " + column1.tableModel;

        if (column != column1.column) return false;
        if (tableModel != null ? !tableModel.equals(column1.tableModel) : column1.tableModel != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = tableModel != null ? tableModel.hashCode() : 0;
        result = 31 * result + column;
        return result;
    }

    @Override
    public String toString() {
        return "Column{" +
                "tableModel=" + tableModel +
                ", column=" + column +
                '}';
    }

}
