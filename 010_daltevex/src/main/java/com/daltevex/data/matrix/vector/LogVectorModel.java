/*
 * Natural logarithm of another vector, computed on every read and keeping its name and length.
 */
package com.daltevex.data.matrix.vector;

/**
 * The logarithm of a vector.
 */
public class LogVectorModel extends AbstractVectorModel {
    private final VectorModel vectorModel;

    public LogVectorModel(VectorModel vectorModel) {
        this.vectorModel = vectorModel;
    }

    @Override
    public boolean isAvailable(int row) {
        // A row needs a strictly positive source to count as available. A source of 0 gives
        // -Infinity from getDouble, and a negative source gives NaN; both are marked unavailable.
        if (vectorModel.isAvailable(row) && (vectorModel.getDouble(row) > 0)) return true;
        return false;
    }

    public double getDouble(int row) {
        return Math.log(vectorModel.getDouble(row));
    }

    public Object getName() {
        return vectorModel.getName();    
    }

    public int getRowCount() {
        return vectorModel.getRowCount();
    }

    @Override
    public VectorIterator createVectorIterator() {
        return new SimpleVectorIterator(this);
    }
}
