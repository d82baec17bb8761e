/*
 * Summarises each source column by its smallest and largest available value, and exposes them as a
 * two-row matrix whose columns mirror the source. The constructor scans the source once, so the
 * bounds are a snapshot, while the column count and names are read from the source on each call.
 */
package com.daltevex.data.matrix.range;

import com.daltevex.data.matrix.AbstractMatrixModel;
import com.daltevex.data.matrix.MatrixModel;

public final class ColumnRangeMatrix extends AbstractMatrixModel {
    private double[] mins;
    private double[] maxs;

    private MatrixModel source;

    public ColumnRangeMatrix(MatrixModel source) {
        this.source = source;

        mins = new double[source.getColumnCount()];
        maxs = new double[source.getColumnCount()];

        // Bounds start inverted so the first available value replaces both; a column with no
        // available cell keeps them, and getRange then gives negative infinity.
        for (int i = 0; i < source.getColumnCount(); i++) {
            mins[i] = Double.MAX_VALUE;
            maxs[i] = -Double.MAX_VALUE;
        }

        for (int i = 0; i < source.getRowCount(); i++) {
            for (int j = 0; j < source.getColumnCount(); j++) {
                if (!source.isAvailable(i, j)) {
                    continue;
                }
                final double value = this.source.getDouble(i, j);

                // A NaN value fails both comparisons and never moves a bound; e.g. values 3, -1, 7
                // give min -1, max 7 and range 8.
                if (mins[j] > value) {
                    mins[j] = value;
                }
                if (maxs[j] < value) {
                    maxs[j] = value;
                }
            }
        }
    }

    public boolean isAvailable(int i, int j) {
        return true;
    }

    public int getRowCount() {
        return 2;
    }

    public int getColumnCount() {
        return source.getColumnCount();
    }

    // Row 0 holds the column maxima, row 1 the column minima.
    public double getDouble(int i, int j) {
        // Any row index other than 0 returns the minimum.
        return (i == 0) ? getMax(j) : getMin(j);
    }

    public double getMin(int colum) {
        return mins[colum];
    }

    public double getMax(int columm) {
        return maxs[columm];
    }

    public double getRange(int columm) {
        return maxs[columm] - mins[columm];
    }

    public Object getColumnName(int columm) {
        return source.getColumnName(columm);
    }

    public int getColumnIndex(Object label) {
        int index = -1;
        // Scans every column without stopping, so with duplicate names the last match wins; -1
        // means no match.
        for (int i = 0; i < getColumnCount(); i++) {
            if (getColumnName(i).equals(label)) {
                index = i;
            }
        }
        return index;
    }
}
