/*
 * Wraps another matrix and rescales each value in two linear pieces per column. Values from the
 * column's minimum up to cut map onto min2 to cut2, and values from cut up to the column's maximum
 * map onto cut2 to max2. The column minimum and maximum come from the given MinMaxMatrixModel,
 * which must describe the same columns as the data.
 */
package com.daltevex.data.matrix;

import com.daltevex.data.matrix.stat.MinMaxMatrixModel;

/**
 * Matrix that rescales each value piecewise linearly below and above a cut value.
 */
public final class MedianScaledMatrixModel extends AbstractMatrixModel {
    private MatrixModel _dataset;
    private MinMaxMatrixModel _minmax;

    private double min2;
    private double max2;
    private double lowerRange2;
    private double upperRange2;

    private double cut;
    private double cut2;

    private boolean inverseLower;

    public MedianScaledMatrixModel(MatrixModel dataset, MinMaxMatrixModel minmax,
                                   double min2, double max2,
                                   double cut, double cut2, boolean inverseLower) {
        _dataset = dataset;
        _minmax = minmax;

        this.min2 = min2;
        this.max2 = max2;

        this.cut = cut;
        this.cut2 = cut2;

        lowerRange2 = cut2 - min2;
        // The upper part maps from cut2 up to max2.
        upperRange2 = max2 - cut2;

        this.inverseLower = inverseLower;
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

    /**
     * Example with min2 0, cut2 0.5, max2 1, cut 5 and a column ranging from 1 to 9: value 3 gives
     * 2 / 4 * 0.5 + 0 = 0.25, value 7 gives 2 / 4 * 0.5 + 0.5 = 0.75, and value 5 gives cut2
     * exactly.
     */
    public double getDouble(int row, int column) {
        double value;
        if (_dataset.getDouble(row, column) == cut) {
            value = cut2;
        } else if (_dataset.getDouble(row, column) < cut) {
            double lowerRange = cut - _minmax.getMin(column);

            double rel = _dataset.getDouble(row, column) - _minmax.getMin(column);
            value = rel / lowerRange * lowerRange2 + min2;

            // Only the lower piece is flipped, as 1.1 minus the value; cut itself and values above
            // it are left as mapped.
            if (inverseLower) {
                value = 1.1 -value;
            }
        } else {
            double upperRange = _minmax.getMax(column) - cut;

            double rel = _dataset.getDouble(row, column) - cut;
            value = rel / upperRange * upperRange2 + cut2;
        }

        return value;
    }

    public Object getColumnName(int column) {
        return _dataset.getColumnName(column);
    }

    public int getColumnIndex( Object name ) {
        int index = -1;
        for( int i = 0; i < getColumnCount(); i++ ) {
            if( getColumnName( i ).equals( name )) {
                index = i;
            }
        }
        return index;
    }
}
