/*
 * Builds a matrix from column vectors added one at a time: the n-th added vector becomes column n,
 * and each cell lookup forwards to the vector for that column.
 */
package com.daltevex.data.matrix;

import com.daltevex.data.column.ColumnModel;
import com.daltevex.data.matrix.vector.VectorModel;

import java.util.Vector;

/**
 * Matrix constructed from column major data.
 */
public class ColumnMajorMatrixModel extends AbstractMatrixModel {
    private final Vector vectorModels = new Vector();

    public Object getColumnName(int column) {
        return ((VectorModel) vectorModels.elementAt(column)).getName();
    }

    public boolean isAvailable(int row, int column) {
        return ((VectorModel) vectorModels.elementAt(column)).isAvailable(row);
    }

    public int getRowCount() {
        // The row count comes from the first column alone, so all added vectors are expected to
        // have equal length; with no columns the matrix has zero rows.
        if (vectorModels.size() > 0) {
            return ((ColumnModel) vectorModels.elementAt(0)).getRowCount();
        } else {
            return 0;
        }
    }

    public int getColumnCount() {
        return vectorModels.size();
    }

    public double getDouble(int row, int column) {
        return ((VectorModel) vectorModels.elementAt(column)).getDouble(row);
    }

    public void addVectorModel(VectorModel vectorModel) {
        vectorModels.addElement(vectorModel);
    }
}
