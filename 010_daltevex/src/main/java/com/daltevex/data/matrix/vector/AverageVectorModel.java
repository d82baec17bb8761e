/*
 * Computes once, in the constructor, the mean of the available cells in each matrix row. The
 * result has one entry per matrix row, and later changes to the matrix are not seen.
 */
package com.daltevex.data.matrix.vector;

import com.daltevex.data.matrix.MatrixModel;

/**
 * Returns the sample average of all columns of a matrix.
 */
public class AverageVectorModel extends AbstractVectorModel {
  private double[] vector;
  private boolean[] isAvailable;

  private Object name;

  public AverageVectorModel(MatrixModel matrixModel) {
      this("Average", matrixModel);
  }  

  public AverageVectorModel(Object name, MatrixModel matrixModel) {
    this.name = name;
    this.vector = new double[matrixModel.getRowCount()];
    this.isAvailable = new boolean[matrixModel.getRowCount()];

    // Example: a row holding 2.0, an unavailable cell and 4.0 gives sum 6.0 and count 2, so the
    // mean is 3.0. A row with no available cells gets NaN and is marked unavailable.
    for (int row=0; row<matrixModel.getRowCount(); row++)
    {
        double sum = 0;
        int count = 0;
        for (int column=0; column<matrixModel.getColumnCount(); column++) {
            if (matrixModel.isAvailable(row, column)) {
                sum += matrixModel.getDouble(row, column);
                count++;
            }
        }
        if (count > 0) {
            vector[row] = sum / count;
            isAvailable[row] = true;
        } else {
            vector[row] = Double.NaN;
            isAvailable[row] = false;
        }
    }
  }

  public boolean isAvailable(int row) {
    return isAvailable[row];
  }

  public double getDouble(int row) {
    return vector[row];
  }

  public Object getName() {
    return name;
  }

  public int getRowCount() {
    return vector.length;
  }
}
