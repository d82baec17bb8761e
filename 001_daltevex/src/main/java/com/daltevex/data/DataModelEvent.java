/*
 * An immutable record of one change: the object that caused it, the model that changed, and the
 * affected row and column. The models here pass -1 when no single index applies, and toString
 * prints every field except the model.
 */
package com.daltevex.data;

public class DataModelEvent {

    private final Object source;
    private final ListenableDataModel model;
    private final int row;
    private final int column;

    public DataModelEvent(Object source, ListenableDataModel model, int row, int column) {
        this.source = source;
        this.model = model;
        this.row = row;
        this.column = column;
    }

    @Override
    public String toString() {
        return getClass().getName() + "[source=" + source + ",row=" + row + ",column=" + column + "]";
    }
    
}
