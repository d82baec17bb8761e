package com.daltevex.util.math.histogram;

import java.util.Arrays;

/**
 * Representation of a histogram.
 * <p/>
 * To create a Histogram, a set of input data is needed. From within the constructor, the data is sorted and divided into
 * bins. Several parameters like the number of bins, the population of a bin, the lower and upper bound of a bin can be
 * retrieved.
 * <p/>
 * For the histogram data representation, two vectors are used: <li>The vector {@link #counts} contains the population
 * of each stored bin.</li> <li>The vector {@link #virtualIndices} contains the bin index of each stored bin. Is a bin
 * empty (the population-value of a bin is zero), it is not stored. As a result, space is saved. To map a given bin index
 * to its stored bin, {@link #getPopulationAt} should be used which uses the <code>Arrays.binarySearch()</code> method.
 * If found, the population of the bin is returned, if not found, the return value is 0.</li>
 */
@SuppressWarnings({"WeakerAccess", "unused", "UnusedDeclaration"})
public class OutlierTolerantHistogram {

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

    public static class Range {
        private final float min;
        private final float max;

        public Range(float min, float max) {
            if (min <= max) {
                this.min = min;
                this.max = max;
            } else {
                this.min = Float.NaN;
                this.max = Float.NaN;
            }
        }

        public float getMin() {
            return min;
        }

        public float getMax() {
            return max;
        }

        @Override
        public String toString() {
            return "[" + min + ", " + max + "]";
        }

        public float getRange() {
            if (Float.isInfinite(max - min)) {
                return Float.NaN;
            } else {
                return max - min;
            }
        }
    }

    protected OutlierTolerantHistogram() {
    }

    public OutlierTolerantHistogram(final float[] values) {
        this.init(values, values.length, 2.0f, false);
    }


    public OutlierTolerantHistogram(final float[] values, final float coef) {
        this.init(values, values.length, coef, false);
    }


    public OutlierTolerantHistogram(final float[] values, final float coef, final boolean sorted) {
        this.init(values, values.length, coef, sorted);
    }


    public OutlierTolerantHistogram(final float[] sortedValues, final float centralValue, final float binWidth) {
        this.init(sortedValues, sortedValues.length, centralValue, binWidth);
    }


    protected void init(final float[] values, final int valueCount, final float coef, final boolean sorted) {

        if (valueCount == 0) throw new IllegalArgumentException("Cannot make histogram from empty array.");

        if (!sorted) {
            Arrays.sort(values, 0, valueCount);
        }

        final float median = OutlierTolerantHistogram.quantile(0.5f, values, valueCount);
        final float iq = OutlierTolerantHistogram.quantile(0.75f, values, valueCount) - OutlierTolerantHistogram.quantile(0.25f, values, valueCount);

        // bin width from the interquartile range and the cube root of the number of values
        float binWidth = coef * iq * (float) Math.pow(valueCount, -1.0 / 3.0);

        if ((binWidth == 0) || Float.isNaN(binWidth) || Float.isInfinite(binWidth)) {
            binWidth = (values[valueCount - 1] - values[0]) / 10.0f;
            if ((binWidth == 0) || Float.isNaN(binWidth) || Float.isInfinite(binWidth)) binWidth = 1.0f;
        }

        this.init(values, valueCount, median, binWidth);

    }


    protected void init(final float[] sortedValues, final int valueCount, final float centralValue, final float binWidth) {
        if (valueCount == 0) throw new IllegalArgumentException("Cannot make histogram from empty array.");

        this.dataRange = new Range(sortedValues[0], sortedValues[valueCount - 1]);
        this.centralValue = centralValue;
        this.binWidth = binWidth;
        this.totalPopulationCount = valueCount;
        this.virtualIndices = new int[this.totalPopulationCount];
        this.counts = new int[this.totalPopulationCount];

        final double centralValueRightBoundary = centralValue + 0.5 * binWidth;

        this.minimumUpperBound = centralValueRightBoundary - binWidth * Math.floor((centralValueRightBoundary - sortedValues[0]) / binWidth);

        if (sortedValues[0] > this.minimumUpperBound) {
            this.minimumUpperBound += binWidth;
        }

        this.minimumLowerBound = this.minimumUpperBound - binWidth;
        this.minimumMiddle = this.minimumUpperBound - binWidth / 2;


        int k = 0;
        this.maximumUpperBound = this.minimumUpperBound;
        this.minPopulationCount = this.totalPopulationCount;
        this.minNonZeroPopulationCount = this.totalPopulationCount;
        this.maxPopulationCount = 0;


        for (int i = 0; i < valueCount; i++) {
            if (sortedValues[i] > this.maximumUpperBound) {
                if (this.counts[k] < this.minPopulationCount) {
                    this.minPopulationCount = this.counts[k];
                }
                if (this.counts[k] < this.minNonZeroPopulationCount && this.counts[k] > 0) {
                    this.minNonZeroPopulationCount = this.counts[k];
                }
                if (this.counts[k] > this.maxPopulationCount) {
                    this.maxPopulationCount = this.counts[k];
                }
                final int deltaIndex = 1 + (int) (( sortedValues[i] - this.maximumUpperBound) / binWidth);
                if (deltaIndex > 1) {
                    this.minPopulationCount = 0;
                }
                this.virtualIndices[k + 1] = this.virtualIndices[k] + deltaIndex;
                k++;
                this.maximumUpperBound += (deltaIndex * binWidth);
            }
            this.counts[k]++;
        }
        // The loop compares a bin only when the next one starts, so the last bin is compared here.
        if (this.counts[k] < this.minPopulationCount) {
            this.minPopulationCount = this.counts[k];
        }
        if (this.counts[k] < this.minNonZeroPopulationCount) {
            this.minNonZeroPopulationCount = this.counts[k];
        }
        if (this.counts[k] > this.maxPopulationCount) {
            this.maxPopulationCount = this.counts[k];
        }

        if (this.maxPopulationCount == 0) {
            this.maxPopulationCount = this.totalPopulationCount;
        }


        this.virtualIndices = trim(this.virtualIndices, ++k);
        this.counts = trim(this.counts, k);

    }


    public int getBin(final float v) {
        if (v < this.minimumLowerBound) {
            return -1;
        }

        if (v > this.maximumUpperBound) {
            return -2;
        }

        return (int) ((v - this.minimumLowerBound) / this.binWidth);
    }


    public int getBinCount() {
        return 1 + this.virtualIndices[this.virtualIndices.length - 1];
    }


    public float getBinMiddle(final int i) {
        return (float) (this.minimumMiddle + i * this.binWidth);
    }

    public float getBinWidth() {
        return (float) this.binWidth;
    }

    public float getCentralValue() {
        return (float) this.centralValue;
    }


    /**
     * Returns the percentage of population below a specified bin index <code>i</code>. If <code>i</code> is negative,
     * 0 is returned.
     */
    public float getLowerResidual(final int i) {
        if (i < 0) {
            return 0.0f;
        }

        int s = 0;

        for (int k = 0;
             k < this.virtualIndices.length && this.virtualIndices[k] < i;
             k++) {
            s += this.counts[k];
        }


        return (s * 100f / this.totalPopulationCount);
    }

    public int getMaxPopulation() {
        return this.maxPopulationCount;
    }

    public int getMinNonZeroPopulation() {
        return this.minNonZeroPopulationCount;
    }

    public int getMinPopulation() {
        return this.minPopulationCount;
    }


    public int getPopulationAt(final int i) {
        final int k = Arrays.binarySearch(this.virtualIndices, i);

        if (k < 0) {
            return 0;
        } else {
            return this.counts[k];
        }
    }


    public Range getRange() {
        return this.dataRange;
    }


    public int getTotalPopulation() {
        return this.totalPopulationCount;
    }


    /**
     * Returns the percentage of population from the bin index <code>i+1</code> upwards. If <code>i+1</code> lies
     * beyond the last bin of this histogram, 0 is returned.
     */
    public float getUpperResidual(final int i) {
        if (i + 1 > this.virtualIndices[this.virtualIndices.length - 1]) {
            return 0.0f;
        }

        int s = 0;
        int k = Arrays.binarySearch(this.virtualIndices, i + 1);

        if (k < 0) {
            k = -(k + 1);
        }

        for (; k < this.virtualIndices.length; k++) {
            s += this.counts[k];
        }

        return (s * 100f / this.totalPopulationCount);
    }


    @Override
    public String toString() {
        return "Histogram, range=" + this.dataRange + ", total=" + this.totalPopulationCount + ", binWidth=" + this.binWidth + ", centralValue=" + this.centralValue;
    }

    private static float quantile(final float quantile, final float[] data, final int count) {
        float virtualIndex = (count - 1) * quantile;
        final int baseIndex = (int) virtualIndex;

        if (baseIndex == count - 1) {
            return data[baseIndex];
        }

        virtualIndex -= baseIndex;
        return data[baseIndex] * (1 - virtualIndex) + data[baseIndex + 1] * virtualIndex;
    }

    private static int[] trim(final int[] vector, final int len) {
        if (vector.length == len) {
            return vector;
        }

        final int[] truncated = new int[len];
        System.arraycopy(vector, 0, truncated, 0, len);

        return truncated;
    }

}
