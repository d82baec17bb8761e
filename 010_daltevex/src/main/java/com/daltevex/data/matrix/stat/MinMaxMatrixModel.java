/*
 * Reduces the wrapped model to a two-row summary per column, with row 0 holding the maximum and
 * any other row the minimum. The bounds are either scanned from available cells or set to one
 * fixed pair for every column. Names and width pass through to the wrapped model, while the bounds
 * are fixed at construction.
 */
package com.daltevex.data.matrix.stat;

import com.daltevex.data.matrix.AbstractMatrixModel;
import com.daltevex.data.matrix.MatrixModel;

/**
 * Minimum and maximum values of the underlying matrix model
 */
public final class MinMaxMatrixModel extends AbstractMatrixModel {

    private double[] _min;
    private double[] _max;
    private MatrixModel _dataset;

    public MinMaxMatrixModel(MatrixModel dataset) {
        // Setting parameters
        _dataset = dataset;

        // Initialization
        _min = new double[dataset.getColumnCount()];
        _max = new double[dataset.getColumnCount()];
        for (int j = 0; j < dataset.getColumnCount(); j++) {
            // These sentinels survive for a column with no available cells, so its range becomes
            // -Double.MAX_VALUE - Double.MAX_VALUE, which overflows to negative infinity.
            _min[j] = Double.MAX_VALUE;
            _max[j] = -Double.MAX_VALUE;
        }

        // Calculating values
        for (int i = 0; i < dataset.getRowCount(); i++) {
            for (int j = 0; j < dataset.getColumnCount(); j++) {
                if (dataset.isAvailable(i, j)) {
                    double value = _dataset.getDouble(i, j);

                    if (_min[j] > value) {
                        _min[j] = value;
                    }
                    if (_max[j] < value) {
                        _max[j] = value;
                    }
                }
            }
        }
    }

    /**
     * Skips the scan and gives every column the same bounds; for example, min 0 and max 1 give a
     * range of 1 in each column.
     */
    public MinMaxMatrixModel(MatrixModel dataset, double min, double max) {
        // Setting parameters
        _dataset = dataset;

        // Initialization
        _min = new double[dataset.getColumnCount()];
        _max = new double[dataset.getColumnCount()];
        for (int j = 0; j < dataset.getColumnCount(); j++) {
            _min[j] = min;
            _max[j] = max;
        }

    }

    @Override
    public boolean isAvailable(int row, int column) {
        return true;
    }

    public int getRowCount() {
        return 2;
    }

    public int getColumnCount() {
        return _dataset.getColumnCount();
    }

    public double getDouble(int row, int column) {
        if (row == 0) {
            return getMax(column);
        } else {
            return getMin(column);
        }
    }

    public double getMin(int column) {
        return _min[column];
    }

    public double getMax(int column) {
        return _max[column];
    }

    public double getRange(int column) {
        return _max[column] - _min[column];
    }

    @Override
    public Object getColumnName(int column) {
        return _dataset.getColumnName(column);
    }

    @Override
    public int getColumnIndex(Object name) {
        // With no break, the loop keeps the last column whose name matches; -1 means no column
        // matched.
        int index = -1;
        for (int i = 0; i < getColumnCount(); i++) {
            if (getColumnName(i).equals(name)) {
                index = i;
            }
        }
        return index;
    }
}// : ~
