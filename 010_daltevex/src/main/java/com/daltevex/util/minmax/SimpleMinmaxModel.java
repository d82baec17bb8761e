/*
 * Plain minimum/maximum interval, either given directly, found by scanning the available values of
 * a matrix column or a vector, or taken as the union of two other intervals. The scanning
 * constructors start from Double.MAX_VALUE and -Double.MAX_VALUE. So with no available value, the
 * minimum stays above the maximum and getRange comes out as negative infinity.
 */
package com.daltevex.util.minmax;

import com.daltevex.data.matrix.MatrixModel;
import com.daltevex.data.matrix.vector.VectorModel;

public class SimpleMinmaxModel implements MinmaxModel {
    private double rangeMin;
    private double rangeMax;

    public SimpleMinmaxModel(double min, double max) {
        rangeMin = min;
        rangeMax = max;
    }

    public SimpleMinmaxModel(MatrixModel matrixModel, int  column) {
        rangeMin = Double.MAX_VALUE;
        rangeMax = - Double.MAX_VALUE;
        for (int i = 0; i < matrixModel.getRowCount(); i ++) {
            if (matrixModel.isAvailable(i, column)) {
                double value = matrixModel.getDouble(i, column);
                if (value < rangeMin) {
                    rangeMin = value;
                }
                if (value > rangeMax) {
                    rangeMax = value;
                }
            }
        }
    }

    /**
     * Resolves the column key to an index and scans that column.
     */
    public SimpleMinmaxModel(MatrixModel matrixModel, Object column) {
        this(matrixModel, matrixModel.getColumnIndex(column));
    }

    /**
     * Works in locals and copies them to the fields at the end; the result matches the matrix
     * scan.
     */
    public SimpleMinmaxModel(VectorModel vectorModel) {
        double rangeMin = Double.MAX_VALUE;
        double rangeMax = - Double.MAX_VALUE;
        for (int i = 0; i < vectorModel.getRowCount(); i ++) {
            if (vectorModel.isAvailable(i)) {
                double value = vectorModel.getDouble(i);
                if (value < rangeMin) {
                    rangeMin = value;
                }
                if (value > rangeMax) {
                    rangeMax = value;
                }
            }
        }
        this.rangeMin = rangeMin;
        this.rangeMax = rangeMax;
    }

    /**
     * Union of two intervals: smallest minimum and largest maximum, so [0,5] and [3,8] give [0,8].
     * On ties b's value is used, which is equal anyway.
     */
    public SimpleMinmaxModel(MinmaxModel a, MinmaxModel b) {
        if (a.getMinimum() < b.getMinimum()) {
            rangeMin  =a.getMinimum();
        } else {
             rangeMin = b.getMinimum();
        }

        if (a.getMaximum() > b.getMaximum()) {
            rangeMax  =a.getMaximum();
        } else {
             rangeMax = b.getMaximum();
        }
    }

    @Override
    public double getMinimum() {
        return rangeMin;
    }

    @Override
    public double getMaximum() {
        return rangeMax;
    }

    @Override
    public double getRange() {
        return rangeMax - rangeMin;
    }

    @Override
    public String toString() {
        return getClass().getName() + "[rangeMin=" + rangeMin + ",rangeMax=" + rangeMax + "]";
    }
}
