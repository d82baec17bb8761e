/*
 * Wraps a two-dimensional double array addressed by row and column, plus a pair of accessors that
 * take one flat index.
 */
package com.daltevex.application.cartorama.math;

public final class Matrix {
    public double[][] m;
    private final int rows;
    private final int columns;

    public Matrix(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;

        assert (rows > 0);
        assert (columns > 0);
        // One extra row and column are allocated so the 1-based indices rows and columns stay in
        // range.
        m = new double[rows + 1][columns + 1];

    }

    //access by 1<=r<=rows, 1<=c<=columns:
    public final double getValue(final int r, final int c) {
        return m[r][c];
    }

    public final void setValue(final int r, final int c, double v) {
        m[r][c] = v;
    }

    // flat access: row = ijk / columns, column = ijk % columns
    public final double getValue(final int ijk) {
        // With columns 3, ijk 7 reads m[2][1].
        return m[ijk / columns][ijk % columns];
    }

    public final void setValue(final int ijk, double v) {
        m[ijk / columns][ijk % columns] = v;
    }
}
