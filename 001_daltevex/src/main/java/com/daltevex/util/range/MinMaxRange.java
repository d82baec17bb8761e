/*
 * Holds a numeric interval that is either given directly, scanned from one column of a
 * MatrixModel, or merged from two other Bounds.
 */
package com.daltevex.util.range;

import com.daltevex.data.matrix.MatrixModel;

/**
 * Implementation of Range for variables, defined between minimum and maximum values.
 * 
*/
public class MinMaxRange implements Bounds {
	private double min;
	private double max;
	
	public MinMaxRange(double rangeMin, double rangeMax) {
		min = rangeMin;
		max = rangeMax;
	}

	public MinMaxRange(MatrixModel matrix, int column) {
		// Starting from the opposite extremes lets any available value replace them. If no row in
		// the column is available, min stays Double.MAX_VALUE and max stays -Double.MAX_VALUE, so
		// min ends up above max.
		min = Double.MAX_VALUE;
		max = -Double.MAX_VALUE;
		for (int i=0; i<matrix.getRowCount(); i++) {
			if (matrix.isAvailable(i, column)) {
				double d = matrix.getDouble(i, column);
				if (d < min) {
					min = d;
				}
				if (d > max) {
					max = d;
				}
			}
		}
	}

	public MinMaxRange(MatrixModel matrix, Object key) {
		this(matrix, matrix.getColumnIndex(key));
	}

    /**
     * Builds the smallest interval covering both inputs; merging [1,5] with [3,8] gives [1,8].
     */
    public MinMaxRange(Bounds range1, Bounds range2) {
        if (range1.getMin() < range2.getMin()) {
            min = range1.getMin();
        } else {
            min = range2.getMin();
        }
        if (range1.getMax() > range2.getMax()) {
            max = range1.getMax();
        } else {
            max = range2.getMax();
        }
    }
	
	/**
	 * Gets the minimum value.
	 */
	public double getMin() {
		return min;
	}
	
	/**
	 * Gets the maximum value.
	 */
	public double getMax() {
		return max;
	}
	
	public String toString() {
		return getClass().getName() + "[rangeMin=" + min + ",rangeMax=" + max + "]"; 
	}
}
