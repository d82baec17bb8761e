/*
 * Copies the available values of a vector into a sorted array once, in the constructor, so later
 * changes to the source are not seen.
 */
package com.daltevex.data.matrix.vector;

import java.util.Arrays;

/**
 * The available values of a vector in ascending order; unavailable rows are left out.
 */
public class SortedVectorModel extends AbstractVectorModel {
    private final double[] values;
    private final Object name;

    public SortedVectorModel(VectorModel vectorModel) {
        this.name = vectorModel.getName();
        // Sized for every row; only the first count slots are filled, and those are then copied
        // into values.
        double[] available = new double[vectorModel.getRowCount()];
        int count = 0;
        for (int row = 0; row < vectorModel.getRowCount(); row++) {
            if (vectorModel.isAvailable(row)) {
                available[count++] = vectorModel.getDouble(row);
            }
        }
        values = new double[count];
        System.arraycopy(available, 0, values, 0, count);
        Arrays.sort(values);
    }

    public double getDouble(int row) {
        // Here rows are ranks 0..count-1, not the row numbers of the source vector.
        return values[row];
    }

    public Object getName() {
        return name;
    }

    public int getRowCount() {
        return values.length;
    }
}
