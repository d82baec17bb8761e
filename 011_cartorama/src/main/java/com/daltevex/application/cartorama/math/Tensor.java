/*
 * Stores a rows by columns by deps array of doubles behind 1-based accessors. They take either
 * three indices or one flat index, in which the depth index varies fastest, then the column, then
 * the row.
 */
package com.daltevex.application.cartorama.math;

public final class Tensor {
    private final double[][][] t;
    private final int rows;
    private final int columns;
    private final int deps;

    public Tensor(int rows, int columns, int deps) {
        this.rows = rows;
        this.columns = columns;
        this.deps = deps;

        assert (rows > 0);
        assert (columns > 0);
        assert (deps > 0);
        // Sized exactly; each accessor subtracts one from its indices.
        t = new double[rows][columns][deps];

    }

    //access by 1<=r<=rows, 1<=c<=columns, 1<=k<=deps:
    public final double getValue(final int r, final int c, final int k) {
        return t[r - 1][c - 1][k - 1];
    }

    public final void setValue(final int r, final int c, final int k, double v) {
        t[r - 1][c - 1][k - 1] = v;
    }

    //access by 1<=ijk<=rows*columns*deps:
    public final double getValue(final int ijk) {
        // Example with columns 3 and deps 4: ijk 17 gives i 16, row 1 with 4 left over, depth 0
        // and column 1. So it reads t[1][1][0], the same cell as getValue(2, 2, 1).
        int i = ijk - 1;
        int columnindices = columns * deps;
        int rowindex = (i / columnindices);
        i -= rowindex * columnindices;
        int kindex = (i % deps);
        int colindex = ((i - kindex) / deps);
        return t[rowindex][colindex][kindex];
    }

    //access by 1<=ijk<=rows*columns*deps:
    public final void setValue(final int ijk, final double v) {
        // Same index decoding as the flat getValue; the two must stay in step.
        int i = ijk - 1;
        int columnindices = columns * deps;
        int rowindex = (i / columnindices);
        i -= rowindex * columnindices;
        int kindex = (i % deps);
        int colindex = ((i - kindex) / deps);
        t[rowindex][colindex][kindex] = v;
    }
}
