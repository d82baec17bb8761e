package com.daltevex.data.matrix;

import com.daltevex.data.matrix.stat.MinMaxMatrixModel;

/**
 * Calibrates a matrix.
 */
public final class CalibratedMatrixModel extends AbstractMatrixModel {
    private MatrixModel _dataset;
    private MinMaxMatrixModel _minmax;
    private double calibration;

    /**
     * Calibrates a matrix model.
     *
     * @param dataset  matrix model
     * @param fraction fraction of symmetrical normalized distribution around zero occupied by the mean of all entries
     *                 value, equal to 0.682689492 for the one sigma range, equal 0.954499736 for the two sigma
     *                 range
     * @param bounds   lower and upper bounds of the symmetrical normalized distribution
     */
    public CalibratedMatrixModel(MatrixModel dataset, double fraction, double bounds) {
        // Calibration is fixed here from one scan. Later reads use live values from dataset, but
        // the factor is not recomputed.
        this._dataset = dataset;

        // Compute sum
        double sum = 0.0;
        long count = 0;
        for (int i = 0; i < dataset.getRowCount(); i++) {
            for (int j = 0; j < dataset.getColumnCount(); j++) {
                if (dataset.isAvailable(i, j)) {
                    double d = dataset.getDouble(i, j);
                    // NaN and infinite entries are left out of both the sum and the count.
                    if ((Double.isNaN(d)) || (Double.isInfinite(d))) {

                    } else {
                        sum += d;
                        count++;
                    }
                }
            }

        }
        // With no usable entries this is 0.0/0, which is NaN, and every scaled value becomes NaN.
        // An average of zero makes the factor infinite.
        double average = sum / count;

        // Adjust calibration
        calibration = bounds * fraction / average;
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
        return _dataset.getDouble(row, column) * calibration;
    }

    public Object getColumnName(int column) {
        return _dataset.getColumnName(column);
    }
}
