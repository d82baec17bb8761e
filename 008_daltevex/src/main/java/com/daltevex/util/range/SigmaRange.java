/*
 * Finds the extremes of one column's available values, then its mean and population standard
 * deviation, and narrows the extremes to two deviations either side of the mean.
 */
package com.daltevex.util.range;

import com.daltevex.data.matrix.MatrixModel;

public class SigmaRange implements Bounds {

	private double min;
	private double max;

	private double mean;
	private double stdDev;

	private double count;

	public SigmaRange(MatrixModel table, Object columnKey) {
        int column = table.getColumnIndex(columnKey);
        min = Double.MAX_VALUE;
        max = -Double.MAX_VALUE;
        for (int row = 0; row < table.getRowCount(); row++) {
            if (table.isAvailable(row, column)) {
                double value = table.getDouble(row, column);
                if (value < min) min = value;
                if (value > max) max = value;
            }
        }

        mean = 0;
		stdDev = 0;

		count = 0;
		for (int row = 0; row < table.getRowCount(); row++) {
			if (table.isAvailable(row, column)) {
                double nextValue = table.getDouble(row, column);                
                mean += nextValue;
				count++;
			}
		}
		// With no available rows, count is zero and mean becomes NaN, so both clipping tests fail
		// and the inverted start values remain.
		mean /= count;

		double sum = 0;
		for (int row = 0; row < table.getRowCount(); row++) {
			double d = 0;
			if (table.isAvailable(row, column)) {
                double nextValue = table.getDouble(row, column);
                sum += Math.pow(nextValue - mean, 2);
                double value = d + nextValue;
			}
		}
		// Dividing by count gives the population deviation.
		stdDev = Math.sqrt(sum / count);


		// Clip the data range to two standard deviations around the mean
		double rangeMin = mean - 2 * stdDev;
		double rangeMax = mean + 2 * stdDev;

		// Each end only moves inward: nine 1s and one 21 give mean 3 and deviation 6, so max drops
		// from 21 to 15 while min stays 1.
		if (rangeMax < max) max = rangeMax;
        if (rangeMin > min) min = rangeMin;
    }

	public double getMin() {
		return min;
	}

	public double getMax() {
		return max;
	}
}
