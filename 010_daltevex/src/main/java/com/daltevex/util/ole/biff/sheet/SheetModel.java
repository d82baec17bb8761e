package com.daltevex.util.ole.biff.sheet;

/**
 * A named sheet of cells addressed by zero-based row and column.
 */
public interface SheetModel {
    String getName();

    void setName(String name);

    Object getObject(int row, int column);

    void setObject(int row, int column, Object value);

    void setString(int row, int column, String value);

    String getString(int row, int column);

    double getNumber(int row, int column);

    void setNumber(int row, int column, double value);

    int getRowCount();

    int getColumnCount();
}
