package com.daltevex.util.math.histogram;

import java.util.Arrays;

/**
 * To create a Histogram, a set of input data is needed. From
 * within the constructor, the data is sorted and divided into
 * bins. Several parameters like the number of bins, the
 * population of a bin, the lower and upper bound of a bin
 * can be retrieved.
 *
 * <p/>
 * For the histogram data representation, two vectors are
 * used:
 * <li>The vector <code>counts</code> contains the population
 * of each stored bin.</li>
 * <li>The vector <code>virtualIndices</code> contains the bin
 * index of each stored bin. Is a bin empty (the
 * population-value of a bin is zero), it is not stored. As a
 * result, space is saved. To map a given bin index to its
 * stored bin, <code>getPopulationAt(i)</code> should be used
 * which uses the <code>Arrays.binarySearch(...)</code> method.
 * If found, the population of the bin is returned, if not
 * found, the return value is 0.</li>
 */
@SuppressWarnings({"WeakerAccess", "unused", "UnusedDeclaration"})
public class GenedataHistogram implements Histogram {
    private int virtualIndices[];
    private int counts[];
    private int totalPopulationCount;
    private int minPopulationCount;
    private int minNonZeroPopulationCount;
    private int maxPopulationCount;
    private double binWidth;
    private double minimumLowerBound;
    private double minimumMiddle;
    private double minimumUpperBound;
    private double maximumUpperBound;
    private double centralValue;
    private Range dataRange;

    public int getNumberOfBins() {
        return getBinCount();
    }

    public int getCountAtBin(final int index) {
        return getPopulationAt(index);
    }

    public double getBinMinValue(int index) {
        return Math.max(getMinValue(), getBinMiddle(index) - getBinWidth() / 2);
    }

    public double getBinMaxValue(int index) {
        return Math.min(getMaxValue(), getBinMiddle(index) + getBinWidth() / 2);
    }

    public double getMinValue() {
        return getRange().getMin();
    }

    public double getMaxValue() {
        return getRange().getMax();
    }

    public int getMaxCount() {
        return getMaxPopulation();
    }

    protected GenedataHistogram() {
    }

    public GenedataHistogram(final double[] values) {
        init(values, values.length, 2.0, false);
    }

    public GenedataHistogram(final double[] values, final double coef) {
        init(values, values.length, coef, false);
    }

    public GenedataHistogram(final double[] values, final double coef, final boolean sorted) {
        init(values, values.length, coef, sorted);
    }


    public GenedataHistogram(final double[] sortedValues, final double centralValue, final double binWidth) {
        init(sortedValues, sortedValues.length, centralValue, binWidth);
    }


    protected void init(final double[] values, final int valueCount, final double coef, final boolean sorted) {


        if (valueCount == 0) {
            throw new IllegalArgumentException("Cannot make histogram from empty array.");
        }

        if (!sorted) {
            Arrays.sort(values, 0, valueCount);
        }

        final double median = GenedataHistogram.quantile(0.5, values, valueCount);
        final double iq = GenedataHistogram.quantile(0.75, values, valueCount) - GenedataHistogram.quantile(0.25, values, valueCount);

        // bin width from the interquartile range and the cube root of the number of values
        double binWidth = coef * iq * Math.pow(valueCount, -1.0 / 3.0);

        if ((binWidth == 0) || Double.isNaN(binWidth) || Double.isInfinite(binWidth)) {
            binWidth = (values[valueCount - 1] - values[0]) / 10.0;
            if ((binWidth == 0) || Double.isNaN(binWidth) || Double.isInfinite(binWidth)) {
                binWidth = 1.0;
            }
        }

        init(values, valueCount, median, binWidth);

    }


    protected void init(final double[] sortedValues, final int valueCount, final double centralValue, final double binWidth) {
        if (valueCount == 0) {
            throw new IllegalArgumentException("Cannot make histogram from empty array.");
        }

        dataRange = new Range(sortedValues[0], sortedValues[valueCount - 1]);
        this.centralValue = centralValue;
        this.binWidth = binWidth;
        totalPopulationCount = valueCount;
        virtualIndices = new int[totalPopulationCount];
        counts = new int[totalPopulationCount];

        final double centralValueRightBoundary = centralValue + 0.5 * binWidth;

        minimumUpperBound = centralValueRightBoundary - binWidth * Math.floor((centralValueRightBoundary - sortedValues[0]) / binWidth);

        if (sortedValues[0] > minimumUpperBound) {
            minimumUpperBound += binWidth;
        }

        minimumLowerBound = minimumUpperBound - binWidth;
        minimumMiddle = minimumUpperBound - binWidth / 2.0;


        int k = 0;
        maximumUpperBound = minimumUpperBound;
        minPopulationCount = totalPopulationCount;
        minNonZeroPopulationCount = totalPopulationCount;
        maxPopulationCount = 0;


        for (int i = 0; i < valueCount; i++) {
            if (sortedValues[i] > maximumUpperBound) {
                if (counts[k] < minPopulationCount) {
                    minPopulationCount = counts[k];
                }
                if (counts[k] < minNonZeroPopulationCount && counts[k] > 0) {
                    minNonZeroPopulationCount = counts[k];
                }
                if (counts[k] > maxPopulationCount) {
                    maxPopulationCount = counts[k];
                }
                final int deltaIndex = 1 + (int) ((sortedValues[i] - maximumUpperBound) / binWidth);
                if (deltaIndex > 1) {
                    minPopulationCount = 0;
                }
                virtualIndices[k + 1] = virtualIndices[k] + deltaIndex;
                k++;
                maximumUpperBound += deltaIndex * binWidth;
            }
            counts[k]++;
        }
        // The loop compares a bin only when the next one starts, so the last bin is compared here.
        if (counts[k] < minPopulationCount) {
            minPopulationCount = counts[k];
        }
        if (counts[k] < minNonZeroPopulationCount) {
            minNonZeroPopulationCount = counts[k];
        }
        if (counts[k] > maxPopulationCount) {
            maxPopulationCount = counts[k];
        }

        if (maxPopulationCount == 0) {
            maxPopulationCount = totalPopulationCount;
        }


        virtualIndices = Array.trim(virtualIndices, ++k);
        counts = Array.trim(counts, k);

    }


    public int getBin(final double v) {
        if (v < minimumLowerBound) {
            return -1;
        }

        if (v > maximumUpperBound) {
            return -2;
        }

        return (int) ((v - minimumLowerBound) / binWidth);
    }


    public int getBinCount() {
        return 1 + virtualIndices[virtualIndices.length - 1];
    }


    public double getBinMiddle(final int i) {
        return minimumMiddle + i * binWidth;
    }

    public double getBinWidth() {
        return binWidth;
    }

    public double getCentralValue() {
        return centralValue;
    }


    /**
     * Returns the percentage of population below
     * a specified bin index <code>i</code>.
     * If <code>i</code> is negative, 0 is returned.
     */
    public double getLowerResidual(final int i) {
        if (i < 0) {
            return 0.0;
        }

        int s = 0;

        for (int k = 0;
             k < virtualIndices.length && virtualIndices[k] < i;
             k++) {
            s += counts[k];
        }


        return s * 100d / totalPopulationCount;
    }

    public int getMaxPopulation() {
        return maxPopulationCount;
    }

    public int getMinNonZeroPopulation() {
        return minNonZeroPopulationCount;
    }

    public int getMinPopulation() {
        return minPopulationCount;
    }


    public int getPopulationAt(final int i) {
        final int k = Arrays.binarySearch(virtualIndices, i);

        if (k < 0) {
            return 0;
        } else {
            return counts[k];
        }
    }


    public Range getRange() {
        return dataRange;
    }


    public int getTotalPopulation() {
        return totalPopulationCount;
    }


    /**
     * Returns the percentage of population from
     * the bin index <code>i+1</code> upwards.
     * If <code>i+1</code> lies beyond the last bin
     * of this histogram, 0 is returned.
     */
    public double getUpperResidual(final int i) {
        if (i + 1 > virtualIndices[virtualIndices.length - 1]) {
            return 0.0;
        }

        int s = 0;
        int k = Arrays.binarySearch(virtualIndices, i + 1);

        if (k < 0) {
            k = -(k + 1);
        }

        for (; k < virtualIndices.length; k++) {
            s += counts[k];
        }

        return s * 100d / totalPopulationCount;
    }


    @Override
    public String toString() {
        return "Histogram, range=" + dataRange + ", total=" + totalPopulationCount + ", binWidth=" + binWidth + ", centralValue=" + this.centralValue;
    }

    private static double quantile(final double quantile, final double[] data, final int count) {
        double virtualIndex = (count - 1) * quantile;
        final int baseIndex = (int) virtualIndex;

        if (baseIndex == count - 1) {
            return data[baseIndex];
        }

        virtualIndex -= baseIndex;
        return data[baseIndex] * (1 - virtualIndex) + data[baseIndex + 1] * virtualIndex;
    }

}
