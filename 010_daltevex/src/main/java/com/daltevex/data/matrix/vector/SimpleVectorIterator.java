/*
 * Steps through a vector model one index at a time. The index starts at -1, so nextRow must be
 * called before the first read.
 */
package com.daltevex.data.matrix.vector;

public class SimpleVectorIterator extends AbstractVectorIterator {
    private int row;
    private final VectorModel vectorModel;

    public SimpleVectorIterator(VectorModel vectorModel) {
        this.vectorModel = vectorModel;
        row = -1;
    }

    public boolean isAvailable() {
        return vectorModel.isAvailable(row);
    }

    public double getDouble() {
        return vectorModel.getDouble(row);
    }

    public void nextRow() {
        row ++;

    }

    public boolean hasNextRow() {
        // For a vector of length 3 this is true at index -1, 0 and 1, and false at index 2.
        if (row < vectorModel.getRowCount()-1)
            return true;
        else
            return false;
    }
}
