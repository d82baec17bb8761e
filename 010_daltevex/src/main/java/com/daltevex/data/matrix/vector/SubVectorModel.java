/*
 * Gives the element-wise difference of two vectors, computed on each read. A row is available only
 * where both inputs are available, the length is the shorter of the two, and the name comes from
 * the first vector.
 */
package com.daltevex.data.matrix.vector;

public class SubVectorModel extends AbstractVectorModel {
    private final VectorModel vectorModel1;
    private final VectorModel vectorModel2;

    public SubVectorModel(VectorModel vectorModel1, VectorModel vectorModel2) {
        this.vectorModel1 = vectorModel1;
        this.vectorModel2 = vectorModel2;
    }

    public boolean isAvailable(int column) {
        if (vectorModel1.isAvailable(column) && vectorModel2.isAvailable(column))
            return true;
        else
            return false;
    }

    public double getDouble(int index) {
        // The order matters: the first vector minus the second.
        return vectorModel1.getDouble(index)-vectorModel2.getDouble(index);
    }

    public Object getName() {
        return vectorModel1.getName();
    }

    public int getRowCount() {
        return Math.min(vectorModel1.getRowCount(), vectorModel2.getRowCount());
    }

    public VectorIterator createVectorIterator() {
        return new SimpleVectorIterator(this);
    }
}
