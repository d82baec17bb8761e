/*
 * Wraps another matrix and maps each value x to sign(x) times log10(|x| + 1), keeping the source's
 * availability, sizes and column names.
 */
package com.daltevex.data.matrix;

public final class LogMatrixModel extends AbstractMatrixModel {
    private final MatrixModel matrixModel;

    private static final double log10 = Math.log(10);

    private boolean inverseLower;

    public LogMatrixModel(MatrixModel matrixModel, boolean inverseLower) {
        this.matrixModel = matrixModel;

        this.inverseLower = inverseLower;
    }

    public boolean isAvailable(int row, int column) {
        return matrixModel.isAvailable(row, column);
    }

    public int getRowCount() {
        return matrixModel.getRowCount();
    }

    public int getColumnCount() {
        return matrixModel.getColumnCount();
    }

    public double getDouble(int row, int column) {
        // Adding 1 before the log keeps 0 at 0 and keeps small magnitudes finite; the sign is put
        // back afterward. Example: -99 gives log(100) / log(10), negated, which is -2.
        double value = Math.log(Math.abs(matrixModel.getDouble(row, column)) + 1);
        if (matrixModel.getDouble(row, column) < 0) {
            value = -value;
        }
        value /= log10;
        return value;
    }

    public Object getColumnName(int column) {
        return matrixModel.getColumnName(column);
    }

    /**
     * Returns the last column with a matching name, since the loop does not stop at the first.
     */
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
