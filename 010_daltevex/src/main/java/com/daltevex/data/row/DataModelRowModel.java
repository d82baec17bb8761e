/*
 * Presents a single row of a data model as a row model by passing each column query to the model
 * with the stored row index. Nothing is copied, so values always reflect the current model.
 * Iteration is left to DataModelRowIterator over the same model and row.
 */
package com.daltevex.data.row;

import com.daltevex.data.DataModel;

/**
 * Models a row of a data model.
 */
public class DataModelRowModel extends AbstractRowModel {

    private final int row;
    private final DataModel dataModel;

    public DataModelRowModel(DataModel dataModel, int row) {
        this.dataModel = dataModel;
        this.row = row;
    }



    public boolean isAvailable(int column) {
        return dataModel.isAvailable(row, column);
    }

    public Object getObject(int column) {
        return dataModel.getObject(row, column);
    }

    /**
     * Membership is the column's class in the model, so it is the same for every row.
     */
    public Class getMembership(int column) {
        return dataModel.getClass(column);
    }

    public Object getName(int column) {
        return dataModel.getColumnName(column);
    }

    public int getColumnCount() {
        return dataModel.getColumnCount();
    }

    public RowIterator createRowIterator() {
        return new DataModelRowIterator(dataModel, row);
    }

    /**
     * Two row models are equal when they name the same row index of equal data models, which lets
     * sets and sort code treat them as values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DataModelRowModel)) return false;

        DataModelRowModel that = (DataModelRowModel) o;

        if (row != that.row) return false;
        if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result;
        result = row;
        // Combines row and model hash in the same fields that equals compares, keeping equal
        // objects at equal hashes.
        result = 29 * result + (dataModel != null ? dataModel.hashCode() : 0);
        return result;
    }
}
