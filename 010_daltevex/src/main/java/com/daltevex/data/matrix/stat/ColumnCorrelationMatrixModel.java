/*
 * Builds a square correlation matrix over the columns of the wrapped model. The constructor
 * computes, once and over available cells only, each column's mean and the root of its summed
 * squared deviations. getDouble then combines these with a fresh pass over the wrapped rows for
 * each requested pair. Row and column indexes both address columns of the wrapped model, and each
 * result is clamped to [-1, 1].
 */
package com.daltevex.data.matrix.stat;

import com.daltevex.data.matrix.AbstractMatrixModel;
import com.daltevex.data.matrix.MatrixModel;

/**
 * Model that calculates the correlation matrix of a matrix model columnwise
 * using a covariance
 */
public class ColumnCorrelationMatrixModel extends AbstractMatrixModel {

    private final MatrixModel matrixModel;

    private final double[] mean;
    private final double[] stddev;
    private final double[] sum;
    private final int[] count;

    /**
     * Creates a new ColumnCorrelationMatrixModel
     * @param matrixModel the underlying matrix model
     */
    public ColumnCorrelationMatrixModel(MatrixModel matrixModel) {
        // Setting parameters
        this.matrixModel = matrixModel;

        // Initialization
        mean = new double[matrixModel.getColumnCount()];
        stddev = new double[matrixModel.getColumnCount()];
        sum = new double[matrixModel.getColumnCount()];
        count = new int[matrixModel.getColumnCount()];

        for (int column = 0; column < matrixModel.getColumnCount(); column++) {
            mean[column] = 0;
            stddev[column] = 0;
            sum[column] = 0;
            count[column] = 0;
        }

        // Calculate mean
        for (int column = 0; column < matrixModel.getColumnCount(); column++) {
            for (int row = 0; row < matrixModel.getRowCount(); row++) {
                if (matrixModel.isAvailable(row, column)) {
                    count[column]++;
                    sum[column] += matrixModel.getDouble(row, column);
                }
            }

            // A column with no available cells divides 0 by 0 here, so its mean is NaN.
            mean[column] = sum[column] / count[column];
        }

        // Calculate standard deviation
        for (int column = 0; column < matrixModel.getColumnCount(); column++) {
            for (int row = 0; row < matrixModel.getRowCount(); row++) {
                if (matrixModel.isAvailable(row, column)) {
                    double deviation = matrixModel.getDouble(row, column) - mean[column];
                    stddev[column] += deviation * deviation;
                }
            }

            // The sum of squares is not divided by the count. The missing factor cancels in
            // getDouble, whose numerator is likewise an unscaled sum.
            stddev[column] = Math.sqrt(stddev[column]);
        }
    }

    @Override
    public Object getColumnName(int column) {
        return matrixModel.getColumnName(column);
    }

    public int getRowCount() {
        // The row count equals the wrapped model's column count, so the result is square.
        return matrixModel.getColumnCount();
    }

    public int getColumnCount() {
        return matrixModel.getColumnCount();
    }

    public double getDouble(int row, int column) {
        double r = 0;
        int n = 0;
        for (int i = 0; i < matrixModel.getRowCount(); i++) {
            if (matrixModel.isAvailable(i, row) && matrixModel.isAvailable(i, column)) {
                r += (matrixModel.getDouble(i, row) - mean[row]) * (matrixModel.getDouble(i, column) - mean[column]);
                n++;
            }
        }
        // Example: x = 1,2,3 and y = 2,4,6 give deviations -1,0,1 and -2,0,2, a numerator of 4 and
        // roots sqrt(2) and sqrt(8), so r = 4 / 4 = 1. A constant column yields 0/0 = NaN, which
        // the clamps below leave as NaN.
        r = r / (stddev[row]*stddev[column]);
        if (r > 1) {
            r = 1;
        }
        if (r < -1) {
            r = -1;
        }

        return r;
    }
}// :~
