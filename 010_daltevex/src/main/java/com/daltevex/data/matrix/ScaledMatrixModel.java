/*
 * Presents another matrix with every column mapped linearly, so the column minimum lands on from
 * and the minimum plus the column range lands on to. Nothing is copied: each read is computed from
 * the wrapped model and the min/max statistics, while size, names and availability pass straight
 * through.
 */
package com.daltevex.data.matrix;

import com.daltevex.data.matrix.stat.MinMaxMatrixModel;

/**
 * Rescales each column of a matrix from its min/max range to the range [from, to].
 */
public final class ScaledMatrixModel extends AbstractMatrixModel {

    private MatrixModel _dataset;
    private MinMaxMatrixModel _minmax;
    private double from, to;
    private double range;

    /**
     * The target range defaults to [0, 1].
     */
    public ScaledMatrixModel(MatrixModel dataset, MinMaxMatrixModel minmax) {
        this(dataset, minmax, 0, 1);
    }

    public ScaledMatrixModel(MatrixModel dataset, MinMaxMatrixModel minmax, double from, double to) {
        _dataset = dataset;
        _minmax = minmax;
        this.from = from;
        this.to = to;
        // The target width is computed once here; if to is below from, the width is negative and
        // larger inputs map to smaller outputs.
        this.range = to - from;
    }

    public Object getObject(final int row, final int column) {
        return new Double(getDouble(row, column)); 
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

    public double getDouble(final int row, final int column) {
        // Example: with getMin 2, getRange 8, from 0 and to 1, a value of 6 gives (6 - 2) / 8 * 1
        // + 0 = 0.5. A column range of 0 gives NaN or an infinity through double division, not an
        // exception.
        return (_dataset.getDouble(row, column) - _minmax.getMin(column)) / _minmax.getRange(column) * range + from;
    }

    public Object getColumnName(int column) {
        return _dataset.getColumnName(column);
    }

    /**
     * The first column whose name equals the argument wins, and -1 means no match; stored names
     * must be non-null because equals is called on each one.
     */
    public int getColumnIndex(Object name) {
        int index = -1;
        for (int i = 0; i < getColumnCount(); i++) {
            if (getColumnName(i).equals(name)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public Class getClass(final int column) {
        return Double.class;
    }

}
