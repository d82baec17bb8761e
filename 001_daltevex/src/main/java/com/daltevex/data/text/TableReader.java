package com.daltevex.data.text;

/**
 * A helper class for loading a table knowing the data types of all columns. Similar to a TableModel but without any state.
 * <p/>
 */
public interface TableReader {

    /**
     * Returns the constant value of the specified column. Usually a column header.
     *
     * @param column the column
     * @return the constant value
     */
    public Object getValue(int column);

    /**
     * Returns the type of the specified column.
     *
     * @param column the column
     * @return the type of the column
     */
    public Class getColumnType(int column);

    /**
     * Returns the number of columns.
     *
     * @return the number of columns
     */
    public int getColumnCount();

    /**
     * Returns the number of rows. Always returns -1.
     *
     * @return the number of rows
     */
    public int getRowCount();

    /**
     * Moves to the next line.
     */
    public void nextRow();

    /**
     * Reads the value of the next cell in the current row.
     *
     * @return the value of the cell
     */
    public Object readValue();

    /**
     * Returns <code>true</code> if there are more rows in this reader.
     *
     * @return <code>true</code> if there are more rows in this reader
     */
    public boolean hasMoreRows();

    /**
     * Returns <code>true</code> if there are more values in the current row of this reader.
     *
     * @return <code>true</code> if there are more values in the current row of this reader
     */
    public boolean hasMoreValues();

    /**
     * Closes this reader.
     */
    public void close();

    /**
     * Returns the current line number.
     *
     * @return the current line number
     */
    public int getLineNumber();

}
