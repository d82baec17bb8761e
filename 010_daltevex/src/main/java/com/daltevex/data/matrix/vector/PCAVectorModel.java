/*
 * Projects each matrix row onto one eigenvector of a correlation matrix, chosen by component (0 by
 * default). The constructor copies the correlations, by default a ColumnCorrelationMatrixModel of
 * the same matrix, into a Jama Matrix and decomposes it with EigenvalueDecomposition. It then
 * reverses the order of the eigenvalues and eigenvectors and keeps both. getDouble computes each
 * row's score on demand from the current matrix values.
 */
package com.daltevex.data.matrix.vector;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

import com.daltevex.data.matrix.MatrixModel;
import com.daltevex.data.matrix.stat.ColumnCorrelationMatrixModel;

/**
 * Performs a principal component analysis (PCA) on a matrix and returns a vector
 * with the given principal component (the first one by default).
 */
public class PCAVectorModel extends AbstractVectorModel {
    private MatrixModel matrixModel;
    private double[][] eigenvectors;
    private double[] eigenvalues;

    private int component;
    private Object name;

    public PCAVectorModel(MatrixModel matrixModel) {
        this("PCA", matrixModel);
    }

    public PCAVectorModel(Object name, MatrixModel matrixModel) {
        this(name, matrixModel, new ColumnCorrelationMatrixModel(matrixModel), 0);
    }

    public PCAVectorModel(Object name, MatrixModel matrixModel, int component) {
        this(name, matrixModel, new ColumnCorrelationMatrixModel(matrixModel), component);
    }

    /**
     * The correlations must be square, with as many columns as the matrix. component must be below
     * that count, or getDouble throws ArrayIndexOutOfBoundsException.
     */
    public PCAVectorModel(Object name, MatrixModel matrixModel, MatrixModel correlations, int component) {
        this.matrixModel = matrixModel;
        this.component = component;
        this.name = name;

        // Extract correlation matrix
        final Matrix jamaMatrix = new Matrix(correlations.getRowCount(), correlations.getColumnCount());
        for (int row = 0; row < correlations.getRowCount(); row++) {
            for (int column = 0; column < correlations.getColumnCount(); column++) {
                jamaMatrix.set(row, column, correlations.getDouble(row, column));
            }
        }

        // Perform the component analysis
        final EigenvalueDecomposition pca = new EigenvalueDecomposition(jamaMatrix);
        eigenvalues = pca.getRealEigenvalues();
        // V holds the eigenvectors as columns; transposed, each row is one eigenvector.
        eigenvectors = pca.getV().transpose().getArray();

        // Sort them
        int n = eigenvalues.length;
        // Jama returns eigenvalues of a symmetric matrix in ascending order, so swapping ends puts
        // the largest first; [0.2, 0.8, 2.0] becomes [2.0, 0.8, 0.2]. The eigenvector rows are
        // swapped with them so each stays paired with its eigenvalue.
        for (int i = 0; i < n / 2; i++) {
            double tmp = eigenvalues[i];
            eigenvalues[i] = Math.abs(eigenvalues[n - i - 1]);

            eigenvalues[n - i - 1] = Math.abs(tmp);

            double[] tmpvector = eigenvectors[i];
            eigenvectors[i] = eigenvectors[n - i - 1];

            eigenvectors[n - i - 1] = tmpvector;
        }
    }

    /**
     * Divides the dot product of the row with the eigenvector by the eigenvector's squared length,
     * then scales by the square root of its eigenvalue. Example: eigenvector (0.6, 0.8), row (1,
     * 2) and eigenvalue 4 give 2.2 / 1.0 × 2 = 4.4. A NaN cell makes the result NaN, which the
     * inherited isAvailable reports as unavailable.
     */
    public double getDouble(int row) {
        double value = 0;
        double length = 0;

        for (int j = 0; j < matrixModel.getColumnCount(); j++) {
            value += eigenvectors[component][j] * matrixModel.getDouble(row, j);
            length += eigenvectors[component][j] * eigenvectors[component][j];
        }

        value /= length;
        value *= Math.sqrt(eigenvalues[component]);
        return value;
    }

    public Object getName() {
        return name;
    }

    public int getRowCount() {
        return matrixModel.getRowCount();
    }
}
