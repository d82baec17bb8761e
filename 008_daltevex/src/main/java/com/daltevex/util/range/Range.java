/*
 * Holds a numeric interval that is given directly, scanned from the available cells of one matrix
 * column, or made as the smallest interval covering two other bounds.
 */
package com.daltevex.util.range;

import com.daltevex.data.matrix.MatrixModel;

public class Range implements Bounds {
	private double min;
	private double max;

	public Range(double min, double max) {
		this.min = min;
		this.max = max;
	}

	public Range(MatrixModel table, Object columnKey) {
		this(table, table.getColumnIndex(columnKey));
	}

    /**
     * Starts inverted so the first available value sets both ends; if no row is available, min
     * stays Double.MAX_VALUE and max stays -Double.MAX_VALUE.
     */
    public Range(MatrixModel table, int column) {
		this.min = Double.MAX_VALUE;
		this.max = - Double.MAX_VALUE;

		for (int row = 0; row < table.getRowCount(); row++)
			if (table.isAvailable(row, column)) {
            double value = table.getDouble(row, column);
            if (value < min) min = value;
            if (value > max) max = value;
        }
	}

    /**
     * Takes the union, e.g. [2,5] and [3,9] give [2,9].
     */
    public Range(Bounds b1, Bounds b2) {
        if (b1.getMin() < b2.getMin())  min = b1.getMin(); else min = b2.getMin();
        if (b1.getMax() > b2.getMax())  max = b1.getMax(); else max = b2.getMax();
    }


    public double getMin() {
		return min;
	}

	public double getMax() {
		return max;
	}

	@Override
	public String toString() {
		return getClass().getName() + "[rangeMin=" + min + ",rangeMax=" + max + "]";
	}
}
