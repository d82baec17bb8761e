package com.daltevex.util.math.histogram;

/**
 * This class is able to compute a very basic histogram: a set of equally sized
 * buckets. There are two additional bins at the beginning and the end that keep
 * track of the underflow and overflow count.
 */

public class SimpleHistogram implements Histogram {
    /**
     * A negative count fails at array creation. A count of 0 yields a histogram that ignores every
     * value.
     */
    public SimpleHistogram(int numberOfBins, double minValue, double maxValue) {
        this.numberOfBins = numberOfBins;
        this.minValue = minValue;
        this.maxValue = maxValue;
        bins = new int[this.numberOfBins];
    }

	public void addValue(double value) {
        // Without this guard, computeBin would index into the empty bins array.
        if (numberOfBins <= 0) {
            return;
        }
        final int bin = computeBin(value);
        if (bin < 0) {
            switch (bin) {
                case UNDERFLOW:
                    underflowBin++;
                    break;
                case OVERFLOW:
                    overflowBin++;
                    break;
                default:
                    break;
            }
        } else {
            bins[bin]++;
            // maxCount tracks regular bins only. Underflow and overflow counts never raise it.
            if (bins[bin] > maxCount) {
                maxCount = bins[bin];
            }
        }
    }

    @Override
	public int getCountAtBin(int bin) {
        return bins[bin];
    }

    @Override
	public int getNumberOfBins() {
        return numberOfBins;
    }

    @Override
	public double getMinValue() {
        return minValue;
    }

    @Override
	public double getMaxValue() {
        return maxValue;
    }

    @Override
	public double getBinMinValue(int bin) {
        // Bin edges are evenly spaced. For example, with min 0, max 10 and 5 bins, bin 1 spans [2,
        // 4].
        return (bin * ((maxValue - minValue) / numberOfBins)) + minValue;
    }

    @Override
	public double getBinMaxValue(int bin) {
        return ((bin + 1) * ((maxValue - minValue) / numberOfBins)) + minValue;
    }

    @Override
	public int getMaxCount() {
        return maxCount;
    }

	public int getUnderflowBin() {
        return underflowBin;
    }

	public int getOverflowBin() {
        return overflowBin;
    }

    /**
     * Adds a set of values
     */
    public void addValues(double[] values) {
        for (int k = 0; k < values.length; k++) {
            addValue(values[k]);
        }
    }

    /**
     * Computes the bin for the given value. If the value is greater than the
     * max or smaller than the min, OVERFLOW or UNDERFLOW are returned
     * respectively.
     */
    private int computeBin(double value) {
        // The sentinels are negative so they cannot collide with a real bin index.
        if (value < minValue) {
            return UNDERFLOW;
        } else if (value > maxValue) {
            return OVERFLOW;
        } else if (value == maxValue) {
            return numberOfBins - 1;
        } else if (value == minValue) {
            return 0;
        } else {
            // Example: min 0, max 10, 5 bins and value 3.7 give 3.7 / 2 = 1.85, truncated to bin
            // 1. A NaN value fails every comparison above and casts to 0, so it lands in bin 0.
            return (int) ((value - minValue) / ((maxValue - minValue) / numberOfBins));
        }
    }

    @Override
	public String toString() {
        String content = "------\n";
        content += getClass().getName() + "\n";
        content += "   Number of bins: " + numberOfBins + '\n';
        content += "   Min value:      " + minValue + '\n';
        content += "   Max value:      " + maxValue + '\n';
        content += "   Max count:      " + maxCount + '\n';
        content += "   Underflow bin:  " + underflowBin + '\n';
        content += "   Overflow bin:   " + overflowBin + '\n';
        return content;
    }

    private int maxCount = 0;
    private int numberOfBins;
    private int[] bins;
    private double minValue;
    private double maxValue;
    private int underflowBin = 0;
    private int overflowBin = 0;
    private static final int UNDERFLOW = -1;
    private static final int OVERFLOW = -2;
}
