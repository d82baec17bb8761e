package com.daltevex.data.reader;

public interface DataReader {

    Object getColumnName(int column);

    Class getClass(int column);

    int getColumnCount();

    int getRowCount();

    void nextRow();

    Object nextColumn();

    boolean hasMoreRow();

    boolean hasMoreColumn();

    void close();

    /** Returns the line number, or -1 if not applicable */
    int getLineNumber();

    int getRow();
    int getColumn();

    /** Returns true if the data names the class of each column */
    boolean isHasClassHeader();

}
