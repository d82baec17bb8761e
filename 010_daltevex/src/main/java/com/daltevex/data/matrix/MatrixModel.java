package com.daltevex.data.matrix;

import com.daltevex.data.DataModel;
import com.daltevex.data.matrix.vector.VectorIterator;
import com.daltevex.data.matrix.vector.VectorModel;

/**
 * Read access to a grid of double values by zero-based row and column. Rows and whole columns can
 * also be read through vector iterators and vector models.
 */
public interface MatrixModel extends DataModel {

	/**
	 * Gets the primitive data e.g. a number
	 *
	 * @param row the row
	 * @param column the column
	 * @return the value as a double
	 */
	public double getDouble(int row, int column);

	/**
	 * Creates a vector iterator for the specified column index
	 * 
	 * @param column
	 *            the index of the column
	 * @return a new vector iterator
	 */
	public VectorIterator createColumnVectorIterator(int column);

	/**
	 * Creates a vector iterator for the specified row index
	 * 
	 * @param row
	 *            the index of the row
	 * @return a new vector iterator
	 */
	public VectorIterator createRowVectorIterator(int row);

	/**
	 * Gets the vector for a specified column
	 * 
	 * @param column
	 *            the index of the column
	 * @return a vector model
     */
	public VectorModel getColumnVectorModel(int column);

	/**
	 * Gets the vector for a specified row
	 * 
	 * @param row
	 *            the index of the row
	 * @return a vector model
	 */
	public VectorModel getRowVectorModel(int row);

}
