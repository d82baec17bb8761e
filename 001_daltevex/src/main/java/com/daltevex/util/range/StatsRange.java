/*
 * Scans one MatrixModel column for its observed minimum and maximum, then computes the mean and
 * population standard deviation in two further passes. Only available cells count. Each bound is
 * pulled inward to the mean plus or minus two standard deviations whenever that lies inside the
 * observed extremes.
 */
package com.daltevex.util.range;

import com.daltevex.data.matrix.MatrixModel;

public class StatsRange implements Bounds {
	private double min;
	private double max;
	private double mean;
	private double stdDev;
	private double count;
	
	public StatsRange(MatrixModel matrix, Object key) {
		int column = matrix.getColumnIndex(key);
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
		
		// first pass
		mean = 0.0d;
		stdDev = 0.0d;
		count = 0.0d;
		for (int i=0; i<matrix.getRowCount(); i++) {
			if (matrix.isAvailable(i, column)) {
				double d = matrix.getDouble(i, column);
				mean += d;
				count += 1.0d;
			}
		}
		// With no available cells, count is 0 and mean becomes NaN. stdMin and stdMax are then
		// NaN, every comparison below is false, and the extremes stay at Double.MAX_VALUE and
		// -Double.MAX_VALUE.
		mean /= count;
		
		// second pass
		double sum = 0.0d;
		for (int i=0; i<matrix.getRowCount(); i++) {
			sum = 0.0d;
			if (matrix.isAvailable(i, column)) {
				double d = matrix.getDouble(i, column);
				stdDev += Math.pow(d - mean, 2);
				sum += d;
			}
		}
		// Dividing by count rather than count minus one gives the population deviation.
		stdDev = Math.sqrt(stdDev / count);
		
		// clip the range to mean +/- two standard deviations
		double stdMin = mean - 2.0d * stdDev;
		double stdMax = mean + 2.0d * stdDev;
		
		// For nine zeros and one 10, the mean is 1 and stdDev is 3. stdMax is 7, so max drops from
		// 10 to 7, while stdMin of -5 leaves min at 0.
		if (stdMax < max) {
			max = stdMax;
		}
		if (stdMin > min) {
			min = stdMin;
		}
	}
	
	public double getMin() {
		return min;
	}
	
	public double getMax() {
		return max;
	}
}
