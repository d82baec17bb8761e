package com.daltevex.data.matrix.stat;

import com.daltevex.data.matrix.AbstractMatrixModel;
import com.daltevex.data.matrix.MatrixModel;

/**
 * Model that calculates the covariance matrix of a matrix model rowwise,
 * clamped to a floor and a ceiling
 */
public class RowCovarianceMatrixModel extends AbstractMatrixModel {

    private final MatrixModel matrixModel;
    private final double ceil;
    private final double floor;

    /**
     * Creates a new RowCovarianceMatrixModel
     * @param matrixModel the underlying matrix model
     */
    public RowCovarianceMatrixModel(MatrixModel matrixModel) {
        // The default clamp range is [-1, 1].
        this(matrixModel, -1, 1);
    }

    /**
     * Creates a new RowCovarianceMatrixModel
     * @param matrixModel the underlying matrix model
     */
    public RowCovarianceMatrixModel(MatrixModel matrixModel, double floor, double ceil) {
        // Setting parameters
        this.matrixModel = matrixModel;
        this.floor = floor;
        this.ceil = ceil;
    }

    public int getRowCount() {
        return matrixModel.getRowCount();
    }

    public int getColumnCount() {
        // Both dimensions index rows of the underlying model, giving a square row-by-row matrix.
        return matrixModel.getRowCount();
    }

    public double getDouble(int row, int column) {
        double correlation = 0;
        int nData = 0;
        for (int i = 0; i < matrixModel.getColumnCount(); i++) {
            if (matrixModel.isAvailable(row, i) && matrixModel.isAvailable(column, i)) {
                // Raw values are multiplied; no mean is subtracted.
                correlation += matrixModel.getDouble(row, i) * matrixModel.getDouble(column, i);
                nData++;
            }
        }

        // Averages over the columns where both rows have a value. Example: rows (1, 2) and (3, 4)
        // give (3 + 8) / 2 = 5.5, clamped to 1 by default. With no shared column this is 0/0 =
        // NaN, which the clamps leave unchanged.
        correlation = correlation / nData;
        if (correlation > ceil) {
            correlation = ceil;
        }
        if (correlation < floor) {
            correlation = floor;
        }
        return correlation;
    }

}// :~
