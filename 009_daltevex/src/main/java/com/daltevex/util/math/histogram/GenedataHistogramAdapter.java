/*
 * Exposes a GenedataHistogram through the Histogram interface by delegating each call to the
 * wrapped instance, which it keeps by reference.
 */
package com.daltevex.util.math.histogram;

/**
 * Wraps a GenedataHistogram.
 */
public class GenedataHistogramAdapter implements Histogram {

    private GenedataHistogram genedataHistogram;

    public GenedataHistogramAdapter(final GenedataHistogram genedataHistogram) {
        this.genedataHistogram = genedataHistogram;
    }

    public int getNumberOfBins() {
        // Counts empty bins as well: the last stored bin index plus one.
        return genedataHistogram.getBinCount();
    }

    public int getCountAtBin(final int index) {
        // Returns 0 for an empty bin index.
        return genedataHistogram.getPopulationAt(index);
    }

    public double getBinMinValue(int index) {
        // Unlike GenedataHistogram's own bound methods, these are not clamped to the data range.
        // For example, middle 5 and width 2 give bounds 4 to 6 even when the data ends at 5.5.
        return genedataHistogram.getBinMiddle(index) - genedataHistogram.getBinWidth() / 2f;
    }

    public double getBinMaxValue(int index) {
        return genedataHistogram.getBinMiddle(index) + genedataHistogram.getBinWidth() / 2f;
    }

    public double getMinValue() {
        return genedataHistogram.getRange().getMin();
    }

    public double getMaxValue() {
        return genedataHistogram.getRange().getMax();
    }

    public int getMaxCount() {
        return genedataHistogram.getMaxPopulation();
    }

    @Override
    public String toString() {
        return genedataHistogram.toString();
    }

}
