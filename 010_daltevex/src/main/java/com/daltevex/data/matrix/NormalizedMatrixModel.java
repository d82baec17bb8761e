/*
 * Wraps another matrix and presents each value as its distance from the column's getAvg result,
 * divided by stddevTime times the column's getStdev result; stddevTime defaults to 1.
 */
package com.daltevex.data.matrix;

import com.daltevex.data.matrix.stat.StatMatrixModel;

/**
 * Matrix that standardizes each value by its column average and a multiple of its standard deviation.
 */
public final class NormalizedMatrixModel extends AbstractMatrixModel {
    private MatrixModel _dataset;
    private StatMatrixModel _stat;

    private double _stddevTime;

    public NormalizedMatrixModel(MatrixModel dataset, StatMatrixModel stat) {
        this(dataset, stat, 1);
    }
    public NormalizedMatrixModel(MatrixModel dataset, StatMatrixModel stat, double stddevTime) {
        _dataset = dataset;
        _stat = stat;

        _stddevTime = stddevTime;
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
        // Example: column average 10, standard deviation 2, stddevTime 2 and value 14 give (14 -
        // 10) / 4 = 1. A column whose standard deviation is 0 yields infinite or NaN values.
        return (_dataset.getDouble(row, column) - _stat.getAvg(column)) / (_stddevTime * _stat.getStdev(column));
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
