/*
 * Copies a vector's name, availability flags and available values into arrays at construction.
 * Later reads never touch the source, and later changes to the source are not seen.
 */
package com.daltevex.data.matrix.vector;

/**
 * Caches a vector in memory.
 */
public class CacheVectorModel extends AbstractVectorModel {
    private final double[] values;
    private final boolean[] isAvailable;

    private final Object name;

    public CacheVectorModel(VectorModel vectorModel) {
        this.name = vectorModel.getName();
        this.values = new double[vectorModel.getRowCount()];
        this.isAvailable = new boolean[vectorModel.getRowCount()];

        for (int row = 0; row < vectorModel.getRowCount(); row++) {
            isAvailable[row] = vectorModel.isAvailable(row);

            // Unavailable rows keep the array default 0.0, so getDouble returns 0.0 there; callers
            // must check isAvailable first.
            if (isAvailable[row]) {
                values[row] = vectorModel.getDouble(row);
            }
        }
    }

    @Override
    public boolean isAvailable(int row) {
        return isAvailable[row];
    }

    public double getDouble(int row) {
        return values[row];
    }

    @Override
    public Object getName() {
        return name;
    }

    public int getRowCount() {
        return values.length;
    }

    @Override
    public VectorIterator createVectorIterator() {
        return new SimpleVectorIterator(this);
    }
}
