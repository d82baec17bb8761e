/*
 * Exposes one fixed column of a DataModel as a ColumnModel, forwarding every read to the model
 * with that column index, so values, availability and row count follow the model live. Two such
 * columns are equal when they have the same index and equal data models.
 */
package com.daltevex.data.column;

import com.daltevex.data.DataModel;

/**
 * A DataModelColumnModel is a thin wrapper around a column of a DataModel.
 */
public class DataModelColumnModel<O> extends AbstractColumnModel<O> {

    private final int column;
    private final DataModel dataModel;

    public DataModelColumnModel(DataModel dataModel, int column) {
        this.dataModel = dataModel;
        this.column = column;
    }

    public boolean isAvailable(int rowIndex) {
        return dataModel.isAvailable(rowIndex, column);
    }

    public O getObject(int rowIndex) {
        // The cast is unchecked: a wrong O isn't noticed here but only where the caller uses the
        // value.
        return (O) dataModel.getObject(rowIndex, column);
    }

    public Class getMembership() {
        return dataModel.getClass(column);
    }

    public Object getName() {
        return dataModel.getColumnName(column);
    }

    public int getRowCount() {
        return dataModel.getRowCount();
    }

    public ColumnIterator createColumnIterator() {
        return new DataModelColumnIterator(dataModel, column);
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DataModelColumnModel)) return false;

        DataModelColumnModel dataModelColumnModel = (DataModelColumnModel) o;

        if (column != dataModelColumnModel.column) return false;
        if (dataModel != null ? !dataModel.equals(dataModelColumnModel.dataModel) : dataModelColumnModel.dataModel != null)
            return false;

        return true;
    }

    public int hashCode() {
        int result;
        result = column;
        // Example: column 2 with a model hash of 10 gives 29 * 2 + 10 = 68, and equal columns give
        // equal hashes.
        result = 29 * result + (dataModel != null ? dataModel.hashCode() : 0);
        return result;
    }
}
