/*
 * Wraps another matrix and scales every value by one factor, bounds times fraction divided by the
 * mean of the source's available cells, which the constructor computes once.
 */
package com.daltevex.data.matrix;

import com.daltevex.data.matrix.stat.MinMaxMatrixModel;

/**
 * A matrix that multiplies each value by a constant derived from the average of the available values.
 */
public final class CalibratedMatrixModel extends AbstractMatrixModel {
    private MatrixModel _dataset;
    private MinMaxMatrixModel _minmax;

    private double calibration;

    public CalibratedMatrixModel(MatrixModel dataset, double fraction, double bounds) {
        _dataset = dataset;

        double sum = 0;
        long count = 0;
        for (int row = 0; row < dataset.getRowCount(); row++) {
            for (int column = 0; column < dataset.getColumnCount(); column++) {
                if (dataset.isAvailable(row, column)) {
                    sum += dataset.getDouble(row, column);
                    count ++;
                }
            }
        }

        // Example: available values 2 and 6 give average 4, and fraction 0.5 with bounds 10 gives
        // a factor of 1.25. With no available cells count is 0, the average is NaN, and every
        // value becomes NaN.
        double average = sum / count;
        calibration = bounds * fraction / average;
    }

    public boolean isAvailable(int row, int column) {
        return _dataset.isAvailable(row, column);
    }

    public int getRowCount() {
        return _dataset.getRowCount();
    }

    public int getColumnCount() {
        return _dataset.getColumnCount();
    }

    public double getDouble(int row, int column) {
        return _dataset.getDouble(row, column) * calibration;
    }

    public Object getColumnName(int column) {
        return _dataset.getColumnName(column);
    }
}
