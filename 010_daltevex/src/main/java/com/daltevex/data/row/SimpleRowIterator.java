/*
 * Iterates a row model column by column, passing each read to the model with the current index.
 */
package com.daltevex.data.row;

/**
 * Simple row iterator for models.
 */
public class SimpleRowIterator implements RowIterator {

    private int index;

    private final RowModel rowModel;

    public SimpleRowIterator(RowModel rowModel) {
        this.rowModel = rowModel;
        // Starts before the first column; nextColumn must run before any read.
        index = -1;
    }

    public boolean isAvailable() {
        return rowModel.isAvailable(index);
    }

    public Object getObject() {
        return rowModel.getObject(index);
    }

    public Class getMembership() {
        return rowModel.getMembership(index);
    }

    public Object getName() {
        return rowModel.getName(index);
    }

    public void nextColumn() {
        index++;
    }

    public boolean hasNextColumn() {
        // For a model with 4 columns this stays true until the index reaches 3.
        if (index < rowModel.getColumnCount() - 1) {
            return true;
        } else {
            return false;
        }
    }


}
