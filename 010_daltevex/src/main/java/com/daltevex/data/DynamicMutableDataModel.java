package com.daltevex.data;

/**
 * Fixed-size table whose cells, column names and column classes start as null and are filled
 * through setters after construction. A null cell counts as missing, and the row and column counts
 * never change once the constructor sizes the arrays.
 */
public final class DynamicMutableDataModel extends AbstractDataModel {
    private final Object[][] array;
    private final Object[] name;
    private final Class[] type;
    private final int rowCount;
    private final int columnCount;

    /**
     * Creates a new DynamicMutableDataModel.
     */
    public DynamicMutableDataModel(int rowCount, int columnCount) {
        super();
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        // Negative counts make array creation throw NegativeArraySizeException, and indices
        // outside the counts throw ArrayIndexOutOfBoundsException in the accessors and setters.
        array = new Object[rowCount][columnCount];
        name = new Object[columnCount];
        type = new Class[columnCount];
    }

    public Object getObject(int row, int column) {
        return array[row][column];
    }

    public boolean isAvailable(int row, int column) {
        // Storing null with setObject makes a cell missing again.
        if (array[row][column] != null) {
            return true;
        } else {
            return false;
        }
    }

    public Object getColumnName(int column) {
        return name[column];
    }

    @Override
    public int getColumnIndex(Object name) {
        // Returns the last matching column, or -1 when none matches. A column whose name is not
        // set yet never matches.
        int index = -1;
        for (int i = 0; i < getColumnCount(); i++) {
            if (getColumnName(i) != null && getColumnName(i).equals(name)) {
                index = i;
            }
        }
        return index;
    }

    public Class getClass(int column) {
        // Returns null until setClass is called for this column. Neither setClass nor setObject
        // checks that stored values fit the declared class.
        return type[column];
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setObject(int row, int column, Object value) {
        array[row][column] = value;
    }

    public void setColumnName(int column, Object name) {
        this.name[column] = name;
    }

    public void setClass(int column, Class type) {
        this.type[column] = type;
    }
}
