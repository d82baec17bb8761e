package com.daltevex.data;

import com.daltevex.data.column.Column;
import com.daltevex.data.values.Values;

import java.util.Locale;

public interface DataTable {

    /**
     * Callers check this before getValueAt; DataModelIO and DataTableModel treat false as a
     * missing value.
     */
    public boolean hasValueAt(int row, int col);

    public Object getValueAt(int row, int col);

    public Object getColumnHeader(int col);

    /**
     * The shown implementations return -1 when no header matches.
     */
    public int indexOf(Object columnHeader);

    public int indexOf(Object columnHeader, Locale locale);

    /**
     * Returns the class of the values of a given column.
     *
     * @param col the column index
     * @return the column class
     */
    public Class getColumnClass(int col);

    /**
     * Returns the number of rows in this model.
     *
     * @return the number of rows in the model
     */
    public int getRowCount();

    /**
     * Returns the number of columns in this model.
     *
     * @return the number of columns in the model
     */
    public int getColumnCount();

    Values getColumn(int column);

    Column getColumnInfo(int column);

}
