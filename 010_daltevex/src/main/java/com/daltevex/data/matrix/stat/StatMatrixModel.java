/*
 * Summarizes each column of the wrapped model as a two-row matrix, with row 0 the mean and any
 * other row the population standard deviation, both over available cells only. The constructor
 * works in passes: it sums and counts, divides into means, then sums squared deviations from those
 * means and divides by the same counts before taking the root. Accessors read the stored arrays,
 * and the two vector views expose rows 0 and 1.
 */
package com.daltevex.data.matrix.stat;

import com.daltevex.data.matrix.AbstractMatrixModel;
import com.daltevex.data.matrix.MatrixModel;
import com.daltevex.data.matrix.vector.RowMatrixModelVectorModel;
import com.daltevex.data.matrix.vector.VectorModel;

/**
 * Statistics of the underlying matrix model
 */
public final class StatMatrixModel extends AbstractMatrixModel {

    private double[] _avg;
    private double[] _stdev;
    /**
     * Counts are held as doubles so the divisions below are floating point, and getCount returns
     * them as such.
     */
    private double[] count;
    private MatrixModel matrixModel;

    public StatMatrixModel(MatrixModel matrixModel) {
        this.matrixModel = matrixModel;

        // Initialization
        _avg = new double[matrixModel.getColumnCount()];
        _stdev = new double[matrixModel.getColumnCount()];
        count = new double[matrixModel.getColumnCount()];

        for (int j = 0; j < matrixModel.getColumnCount(); j++) {
            _avg[j] = 0;
            _stdev[j] = 0;
            count[j] = 0;
        }

        // Calculating values
        for (int i = 0; i < matrixModel.getRowCount(); i++) {
            for (int j = 0; j < matrixModel.getColumnCount(); j++) {
                if (matrixModel.isAvailable(i, j)) {
                    double value = matrixModel.getDouble(i, j);

                    _avg[j] += value;
                    count[j]++;
                }
            }
        }

        for (int j = 0; j < matrixModel.getColumnCount(); j++) {
            // A column with no available cells gives 0/0, so both its mean and its deviation are
            // NaN.
            _avg[j] = _avg[j] / count[j];
        }

        for (int j = 0; j < matrixModel.getColumnCount(); j++) {
            double squareSum = 0;
            double sum = 0;
            for (int i = 0; i < matrixModel.getRowCount(); i++) {
                if (matrixModel.isAvailable(i, j)) {

                    double value = matrixModel.getDouble(i, j) - _avg[j];
                    squareSum += Math.pow(value, 2);
                    sum += value;
                }
            }
            _stdev[j] = squareSum;
        }

        for (int j = 0; j < matrixModel.getColumnCount(); j++) {
            // Example: values 2, 4, 6 have mean 4 and squared deviations 4, 0, 4, so the result is
            // sqrt(8 / 3), about 1.633.
            _stdev[j] = Math.sqrt(_stdev[j] / count[j]);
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
        return matrixModel.getColumnCount();
    }

    public double getDouble(int row, int column) {
        if (row == 0) {
            return getAvg(column);
        } else {
            return getStdev(column);
        }
    }

    public void setDouble(int row, int column, double value) {
    }

    public double getAvg(int column) {
        return _avg[column];
    }

    public double getStdev(int column) {
        return _stdev[column];
    }

    public double getCount(int column) {
        return count[column];
    }

    @Override
    public Object getColumnName(int column) {
        return matrixModel.getColumnName(column);
    }

    @Override
    public int getColumnIndex(Object name) {
        // Returns the last column whose name equals the argument, or -1 when none does.
        int index = -1;
        for (int i = 0; i < getColumnCount(); i++) {
            if (getColumnName(i).equals(name)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * @return the column averages as a vector model
     */
    public VectorModel getAvgVectorModel() {
        // Row 0 is the mean row, matching getDouble, while index 1 in the next method picks the
        // deviation row.
        return new RowMatrixModelVectorModel(this, 0);
    }

    /**
     * @return the column standard deviations as a vector model
     */
    public VectorModel getStdevVectorModel() {
        return new RowMatrixModelVectorModel(this, 1);
    }

}// : ~
