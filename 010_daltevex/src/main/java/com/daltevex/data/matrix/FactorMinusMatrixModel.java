/*
 * Wraps another matrix and presents each value subtracted from a fixed factor, 1 unless one is
 * given, keeping the source's availability, sizes and column names.
 */
package com.daltevex.data.matrix;

public final class FactorMinusMatrixModel extends AbstractMatrixModel {
    private final MatrixModel matrixModel;

    private double factor;

    public FactorMinusMatrixModel(MatrixModel matrixModel) {
        this(matrixModel, 1);
    }

    public FactorMinusMatrixModel(MatrixModel matrixModel, double factor) {
        this.matrixModel = matrixModel;
        this.factor = factor;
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

    /**
     * Example: factor 1 and a source value of 0.25 give 0.75; factor 1 and 1.5 give -0.5.
     */
    public double getDouble(int row, int column) {
        return factor- matrixModel.getDouble(row, column);
    }

    public Object getColumnName(int column) {
        return matrixModel.getColumnName(column);
    }

    /**
     * Unlike the inherited lookup, this loop has no break, so when names repeat it returns the
     * last matching column.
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
