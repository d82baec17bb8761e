package com.daltevex.data.matrix;

import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.matrix.vector.ColumnMatrixModelVectorIterator;
import com.daltevex.data.matrix.vector.ColumnMatrixModelVectorModel;
import com.daltevex.data.matrix.vector.RowMatrixModelVectorIterator;
import com.daltevex.data.matrix.vector.RowMatrixModelVectorModel;
import com.daltevex.data.matrix.vector.VectorIterator;
import com.daltevex.data.matrix.vector.VectorModel;

/**
 * Default matrix behaviour for read-only models built on getDouble. A missing value is a NaN,
 * every column has type Double, and columns are named by their position.
 */
public abstract class AbstractMatrixModel extends AbstractDataModel implements MatrixModel {

    public Object getObject(int row, int column) {
        // Boxes the primitive value, so a missing cell comes back as a Double holding NaN, not
        // null.
        return new Double(getDouble(row, column));
    }

    public boolean isAvailable(int row, int column) {
        // NaN is the only value treated as missing. Any other double, including infinity, counts
        // as available.
        return !Double.isNaN(getDouble(row, column));
    }

    public Object getColumnName(int column) {
        // Default names are "Column 0", "Column 1" and so on, matching the zero-based index.
        return "Column " + column;
    }

    public int getColumnIndex(Object name) {
        int index = -1;
        for (int i = 0; i < getColumnCount(); i++) {
            // Returns the first matching column, or -1 when none matches. A null name never
            // matches.
            if (getColumnName(i).equals(name)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public Class getClass(int column) {
        return Double.class;
    }

    /**
     * Creates a vector iterator for the specified column index
     *
     * @param column the index of the column
     * @return a new vector iterator
     */
    public VectorIterator createColumnVectorIterator(int column) {
        // A new iterator is built on every call, bound to this model and the column index.
        return new ColumnMatrixModelVectorIterator(this, column);
    }

    /**
     * Creates a vector iterator for the specified row index
     *
     * @param row the index of the row
     * @return a new vector iterator
     */
    public VectorIterator createRowVectorIterator(int row) {
        return new RowMatrixModelVectorIterator(this, row);
    }

    /**
     * Gets the vector for a specified column
     *
     * @param column the index of the column
     * @return a vector model
     */
    public VectorModel getColumnVectorModel(int column) {
        return new ColumnMatrixModelVectorModel(this, column);
    }

    /**
     * Gets the vector for a specified row
     *
     * @param row the index of the row
     * @return a vector model
     */
    public VectorModel getRowVectorModel(int row) {
        return new RowMatrixModelVectorModel(this, row);
    }

}
