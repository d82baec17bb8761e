/*
 * Builds a matrix from column vectors appended one at a time, so column i is the i-th vector added
 * and each cell read goes to that vector.
 */
package com.daltevex.data.matrix;

import com.daltevex.data.column.ColumnModel;
import com.daltevex.data.matrix.vector.VectorModel;

import java.util.Vector;

public class ColumnMajorMatrixModel extends AbstractMatrixModel {

    private final Vector vectorModels;

    public ColumnMajorMatrixModel() {
        vectorModels = new Vector();
    }

    public Object getColumnName(int column) {
        return ((VectorModel)vectorModels.elementAt(column)).getName();
    }

    public boolean isAvailable(int row, int column) {
        return ((VectorModel)vectorModels.elementAt(column)).isAvailable(row);
    }

    /**
     * The row count comes from the first vector alone, which must also implement ColumnModel for
     * this cast; vectors added later are not checked against it.
     */
    public int getRowCount() {
        if (vectorModels.size() > 0) {
            return ((ColumnModel)vectorModels.elementAt(0)).getRowCount();
        } else {
            return 0;
        }
    }

    public int getColumnCount() {
        return vectorModels.size();
    }

    public double getDouble(int row, int column) {
        return ((VectorModel)vectorModels.elementAt(column)).getDouble(row);
    }

    public void addVectorModel(VectorModel vectorModel) {
        vectorModels.addElement(vectorModel);
    }
}
